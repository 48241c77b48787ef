/*
 * Reads DataTables request parameters to build the paging inputs that the inherited pageable()
 * combines (page from getPage, size from getSize, order from getSort), and wraps a Spring Data
 * Page into a DataTablesPaginationResponse that echoes the client's sEcho. Per-column values
 * arrive as numbered parameters such as bSortable_0 and mDataProp_0, so each per-column list is
 * indexed by column number and sized by iColumns. That size is capped by the request's parameter
 * count. Missing or malformed numbers read as 0 rather than failing.
 */
package com.melderex.common.mvc;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Ajax分页工厂默认实现<br/>支持DataTables渲染表格分页数据格式
 * 
 */
@Component
public class DataTablesPaginationFactory extends AjaxPaginationFactory {
    Log logger = LogFactory.getLog(getClass());

    @Override
    public String parseEcho(HttpServletRequest request) {
        return parseStringFromRequest("sEcho", request);
    }

    @Override
    public <T> AjaxPaginationResponse response(HttpServletRequest request, Page<T> result) {
        List<T> content = result.getContent();
        // 总共记录数，不得大于Integer.MAX_VALUE
        int totalElements = Integer.parseInt(result.getTotalElements() + "");
        DataTablesPaginationResponse dataTablesPaginationResponse = new DataTablesPaginationResponse(
                totalElements, totalElements, content);
        String sEcho = parseEcho(request);
        dataTablesPaginationResponse.setsEcho(sEcho);
        return dataTablesPaginationResponse;
    }

    @Override
    protected int getPage(HttpServletRequest request) {
        int start = parseIntegerFromRequest("iDisplayStart", request);
        int pageSize = parseIntegerFromRequest("iDisplayLength", request);
        // A missing, zero or negative length goes to page 0, which also keeps the division below
        // from dividing by zero.
        if (pageSize <= 0) {
            return 0;
        }
        // Integer division gives the zero-based page holding the start row, e.g. iDisplayStart=25
        // and iDisplayLength=10 give page 2. A start that is not a multiple of the size is rounded
        // down to that page's first row.
        return (start / pageSize);
    }

    @Override
    protected int getSize(HttpServletRequest request) {
        int pageSize = parseIntegerFromRequest("iDisplayLength", request);
        // -1(显示全部)或缺省时取全部记录
        if (pageSize <= 0) {
            // With the maximum int as the size, the whole result fits in page 0, matching getPage.
            return Integer.MAX_VALUE;
        }
        return pageSize;
    }

    @Override
    protected Sort getSort(HttpServletRequest request) {
        try {
            List<Sort.Order> orders = new LinkedList<Sort.Order>();
            List<Boolean> bSortable_ = parseBooleanListFromRequest("bSortable_", request);
            int iSortingCols = boundedCount(parseIntegerFromRequest("iSortingCols", request), request);
            List<Integer> iSortCol_ = parseIntegerListFromRequest("iSortCol_", iSortingCols, request);
            List<String> sSortDir_ = parseStringListFromRequest("sSortDir_", request);
            List<String> columns = parseStringListFromRequest("mDataProp_", request);
            // Orders are added in request order, so i=0 is the primary sort key. Each iSortCol_i
            // value indexes the column lists, not the sort lists.
            for (int i = 0; i < iSortingCols; i++) {
                Integer sortColIndex = iSortCol_.get(i);
                Boolean sortable = bSortable_.get(sortColIndex);
                // Columns whose bSortable_ flag is absent or not "true" are skipped, even if the
                // client asked to sort on them.
                if (sortable) {
                    String name = columns.get(sortColIndex);
                    // Direction values such as "asc" are upper-cased to match the Sort.Direction
                    // constant names.
                    String dir = StringUtils.upperCase(sSortDir_.get(i));
                    Sort.Order order = new Sort.Order(Sort.Direction.valueOf(dir), name);
                    orders.add(order);
                }
            }
            return new Sort(orders);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    private int getColumnCount(HttpServletRequest request) {
        return boundedCount(parseIntegerFromRequest("iColumns", request), request);
    }

    /**
     * 每一列/排序列都对应至少一个请求参数, 数量不会超过请求参数个数
     */
    private int boundedCount(int count, HttpServletRequest request) {
        // Caps the count by the number of distinct parameter names, e.g. iColumns=100000 in a
        // request with 20 parameters gives 20 loop passes.
        return Math.min(count, request.getParameterMap().size());
    }

    public List<Boolean> parseBooleanListFromRequest(String prefix, HttpServletRequest request) {
        List<Boolean> bools = new ArrayList<Boolean>();
        int columnCount = getColumnCount(request);
        for (int i = 0; i < columnCount; i++) {
            bools.add(parseBoolFromRequest(prefix + i, request));
        }
        return bools;
    }

    /**
     * 解析bool
     */
    public boolean parseBoolFromRequest(String attribute, HttpServletRequest request) {
        String value = request.getParameter(attribute);
        try {
            // parseBoolean never throws: absent parameters and any value other than "true" in any
            // case give false.
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return false;
        }
    }

    private int parseIntegerFromRequest(String attribute, HttpServletRequest request) {
        String value = request.getParameter(attribute);
        int number = 0;
        try {
            // A missing or non-numeric parameter falls to the catch and yields 0.
            number = Integer.parseInt(value);
        } catch (Exception e) {
            number = 0;
        }
        return number;
    }

    private List<Integer> parseIntegerListFromRequest(String attribute, int count, HttpServletRequest request) {
        List<Integer> ints = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            ints.add(parseIntegerFromRequest(attribute + i, request));
        }
        return ints;
    }

    private String parseStringFromRequest(String attribute, HttpServletRequest request) {
        // Returns null when the parameter is absent.
        return request.getParameter(attribute);
    }

    private List<String> parseStringListFromRequest(String prefix, HttpServletRequest request) {
        List<String> strings = new ArrayList<String>();
        int columnCount = getColumnCount(request);
        for (int i = 0; i < columnCount; i++) {
            strings.add(parseStringFromRequest(prefix + i, request));
        }
        return strings;
    }
}
