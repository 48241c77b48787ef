/*
 * Runs a Spring MVC application on embedded Jetty that serves a small in-memory user list to a
 * DataTables grid. Each GET to /users asks the injected AjaxPaginationFactory to turn request
 * parameters into a Pageable, sorts a copy of the list by that Pageable's sort orders, cuts out
 * the requested page, and hands that page back to the factory to build the response. The USERS
 * list is filled once when the class loads and is only read afterwards, since each request sorts
 * its own copy.
 */
package com.melderex.common.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

import com.melderex.common.mvc.AjaxPaginationFactory;
import com.melderex.common.mvc.AjaxPaginationResponse;

/**
 * 示例: 嵌入式Jetty上的Spring MVC应用, 通过{@link AjaxPaginationFactory}为DataTables表格提供分页数据
 * 
 */
@Configuration
@EnableWebMvc
@ComponentScan("com.melderex.common")
@RestController
public class ExampleServer {
    /**
     * 内存中的用户列表, 代替调用方的数据仓库(Repository)
     */
    private static final List<Map<String, Object>> USERS = new ArrayList<Map<String, Object>>();
    static {
        // Ids run from 1 to 5 in name order, so with no sort the rows come back as Alice through
        // Eve.
        String[] names = { "Alice", "Bob", "Carol", "Dave", "Eve" };
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("id", i + 1);
            user.put("name", names[i]);
            USERS.add(user);
        }
    }

    @Autowired
    private AjaxPaginationFactory factory;

    @RequestMapping(value = "/users", method = RequestMethod.GET)
    public AjaxPaginationResponse users(HttpServletRequest request) {
        // The factory reads the paging, column and sort request parameters; as the test shows, the
        // sort can come back null when none is given or the sort parameters are bad.
        Pageable pageable = factory.pageable(request);
        final Sort sort = pageable.getSort();
        // The copy is what gets sorted, so the shared static list keeps its order across requests.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(USERS);
        if (sort != null) {
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @Override
                @SuppressWarnings({ "unchecked", "rawtypes" })
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    // Orders are tried in sequence and the first one whose values differ decides;
                    // for example, with an ascending sort on name, Bob comes before Carol.
                    for (Sort.Order order : sort) {
                        // The value under the order's property, an Integer for id or a String for
                        // name, is compared through the raw Comparable interface.
                        int c = ((Comparable) a.get(order.getProperty())).compareTo(b.get(order.getProperty()));
                        if (c != 0) {
                            return order.isAscending() ? c : -c;
                        }
                    }
                    return 0;
                }
            });
        }
        // Clamping the offset to the row count gives an empty page rather than an exception; for
        // example, offset 20 with 5 rows gives from = 5 and to = 5.
        int from = Math.min(pageable.getOffset(), rows.size());
        int to = Math.min(from + pageable.getPageSize(), rows.size());
        // The total passed to PageImpl is the full row count, so the response can report every row
        // even though it holds only one page.
        return factory.response(request,
                new PageImpl<Map<String, Object>>(rows.subList(from, to), pageable, rows.size()));
    }

    public static void main(String[] args) throws Exception {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        context.register(ExampleServer.class);
        ServletContextHandler handler = new ServletContextHandler();
        // Mapping the DispatcherServlet to the root path sends every request through Spring, with
        // ExampleServer registered as the configuration.
        handler.addServlet(new ServletHolder(new DispatcherServlet(context)), "/");
        Server server = new Server(8080);
        server.setHandler(handler);
        server.start();
        // join blocks the main thread until the server stops.
        server.join();
    }
}
