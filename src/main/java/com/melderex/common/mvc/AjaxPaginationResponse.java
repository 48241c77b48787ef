package com.melderex.common.mvc;

/**
 * 响应到前端使用, 业务可能有多种对应格式
 * 
 */
public interface AjaxPaginationResponse {
    /**
     * <p>
     * 客户端传递的 sEcho >>>兼容DataTables
     * </p>
     * 
     * @return {@link String} 客户端传递的 sEcho
     */
    public String getsEcho();

    /**
     * <p>
     * 设置客户端传递的 sEcho >>>兼容DataTables
     * </p>
     * 
     * @param sEcho 客户端传递的 sEcho
     */
    public void setsEcho(String sEcho);
}
