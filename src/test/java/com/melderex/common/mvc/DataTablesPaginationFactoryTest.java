/*
 * Tests the DataTables handling of whatever AjaxPaginationFactory Spring finds when it scans this
 * package. One test turns DataTables request parameters into a Pageable, one serializes a response
 * to JSON, and one checks the fallbacks for bad or missing parameters. All of them share the
 * factory from a single scan done before the tests.
 */
package com.melderex.common.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 通过Spring扫描得到的{@link AjaxPaginationFactory}测试DataTables分页
 * 
 */
public class DataTablesPaginationFactoryTest {
    private static AjaxPaginationFactory factory;

    @BeforeClass
    public static void scan() {
        // Scanning the package rather than building a class by name means the test covers
        // whichever annotated factory the package holds.
        factory = new AnnotationConfigApplicationContext("com.melderex.common.mvc").getBean(AjaxPaginationFactory.class);
    }

    /**
     * Parameters come in name and value pairs; an odd count would make params[i + 1] go past the
     * end.
     */
    private static MockHttpServletRequest request(String... params) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return request;
    }

    @Test
    public void pageableFromRequest() {
        Pageable pageable = factory.pageable(request("iDisplayStart", "20", "iDisplayLength", "10", "iColumns", "2",
                "mDataProp_0", "id", "mDataProp_1", "name", "bSortable_0", "false", "bSortable_1", "true",
                "iSortingCols", "1", "iSortCol_0", "1", "sSortDir_0", "desc"));
        // Start 20 with length 10 gives page 20 / 10 = 2.
        assertEquals(2, pageable.getPageNumber());
        assertEquals(10, pageable.getPageSize());
        // iSortCol_0 = 1 picks the column whose mDataProp_1 is name, and desc gives a descending
        // order.
        assertEquals(new Sort(Sort.Direction.DESC, "name"), pageable.getSort());
    }

    @Test
    public void responseAsDataTablesJson() throws Exception {
        PageImpl<String> page = new PageImpl<String>(Arrays.asList("a", "b"), new PageRequest(0, 2), 5);
        // The response echoes the request's sEcho of 7 and, with no filtering, reports the page
        // total of 5 for both counts.
        AjaxPaginationResponse response = factory.response(request("sEcho", "7"), page);
        assertEquals("{\"sEcho\":\"7\",\"iTotalRecords\":5,\"iTotalDisplayRecords\":5,\"aaData\":[\"a\",\"b\"]}",
                new ObjectMapper().writeValueAsString(response));
    }

    @Test
    public void badParametersFallBack() {
        Pageable pageable = factory.pageable(request("iDisplayStart", "abc", "iDisplayLength", "10"));
        // A start that is not a number falls back to page 0, and with no sort parameters the sort
        // is null.
        assertEquals(0, pageable.getPageNumber());
        assertNull(pageable.getSort());
        pageable = factory.pageable(request("iDisplayStart", "0", "iDisplayLength", "-1"));
        // A length of -1 means every row and becomes Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, pageable.getPageSize());
        pageable = factory.pageable(request("iDisplayLength", "10", "iColumns", "1", "mDataProp_0", "id",
                "bSortable_0", "true", "iSortingCols", "1", "iSortCol_0", "0", "sSortDir_0", "up"));
        // An unknown direction such as up drops the sort entirely instead of choosing a default.
        assertNull(pageable.getSort());
    }
}
