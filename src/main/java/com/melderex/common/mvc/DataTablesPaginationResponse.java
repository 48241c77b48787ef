/*
 * Holds one page of table data in the shape a DataTables grid expects, with the total row count,
 * the filtered row count and the current page's rows. The constructor fills the three counts and
 * rows, while sEcho is left null until setsEcho is called, so a caller must set it before
 * serializing. The test serializes it with Jackson into the keys sEcho, iTotalRecords,
 * iTotalDisplayRecords and aaData.
 */
package com.melderex.common.mvc;

import java.util.List;

/**
 * DataTables分页响应格式
 * <p>
 * 序列化为JSON后字段为 sEcho, iTotalRecords, iTotalDisplayRecords, aaData
 * </p>
 * 
 */
public class DataTablesPaginationResponse implements AjaxPaginationResponse {
    /**
     * Not set by the constructor; it is meant to carry back the sEcho value from the request.
     */
    private String sEcho;
    private int iTotalRecords;
    private int iTotalDisplayRecords;
    private List<?> aaData;

    /**
     * @param iTotalRecords 总记录数
     * @param iTotalDisplayRecords 过滤后的记录数
     * @param aaData 当前页数据
     */
    public DataTablesPaginationResponse(int iTotalRecords, int iTotalDisplayRecords, List<?> aaData) {
        this.iTotalRecords = iTotalRecords;
        this.iTotalDisplayRecords = iTotalDisplayRecords;
        this.aaData = aaData;
    }

    /**
     * Each getter has a lowercase letter right after get, and that is what keeps the JSON key
     * names such as sEcho and iTotalRecords.
     */
    @Override
    public String getsEcho() {
        return sEcho;
    }

    @Override
    public void setsEcho(String sEcho) {
        this.sEcho = sEcho;
    }

    public int getiTotalRecords() {
        return iTotalRecords;
    }

    public int getiTotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public List<?> getAaData() {
        return aaData;
    }
}
