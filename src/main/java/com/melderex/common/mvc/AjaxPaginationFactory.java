package com.melderex.common.mvc;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Ajax分页工厂
 * 
 */
public abstract class AjaxPaginationFactory {
    /**
     * <p>
     * 获取数据分页方式
     * </p>
     * 
     * @param request {@link HttpServletRequest}
     * @return {@link Pageable}
     */
    public Pageable pageable(HttpServletRequest request) {
        int page = getPage(request);
        int size = getSize(request);
        Sort sort = getSort(request);
        return new PageRequest(page, size, sort);
    }

    /**
     * <p>
     * 响应客户端修正>>>兼容DataTables
     * </p>
     * 
     * @param request {@link HttpServletRequest}
     * @param result {@link Page}
     * @return {@link AjaxPaginationResponse}
     */
    public abstract <T> AjaxPaginationResponse response(HttpServletRequest request, Page<T> result);

    /**
     * <p>
     * 解析客户端传递的 sEcho >>>兼容DataTables
     * </p>
     * 
     * @param request {@link HttpServletRequest}
     * @return {@link String} 客户端传递的 sEcho
     */
    public abstract String parseEcho(HttpServletRequest request);

    /**
     * <p>
     * 获取客户端请求第几页
     * </p>
     * 
     * @param request {@link HttpServletRequest}
     * @return {@link Integer}
     */
    protected abstract int getPage(HttpServletRequest request);

    /**
     * <p>
     * 获取客户端每页数量
     * </p>
     * 
     * @param request {@link HttpServletRequest}
     * @return {@link Integer}
     */
    protected abstract int getSize(HttpServletRequest request);

    /**
     * <p>
     * 获取排序方式
     * </p>
     * 
     * @param request {@link HttpServletRequest}
     * @return {@link Sort}
     */
    protected abstract Sort getSort(HttpServletRequest request);
}
