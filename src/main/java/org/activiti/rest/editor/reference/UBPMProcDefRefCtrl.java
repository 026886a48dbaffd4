/*
 * Lists process definitions one page at a time for a GET request. It passes the row offset, page
 * size, optional searchText and a tenantId condition to the procDefQuery list query, and returns
 * the whole result object as a JSON string.
 */
package org.activiti.rest.editor.reference;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnovex.bpm.engine.query.IListQuery;
import com.galnovex.bpm.engine.query.util.QueryKey;
import com.galnovex.bpm.service.util.ListQueryUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程定义
 */

@RestController
public class UBPMProcDefRefCtrl extends UBPMBaseRefCtrl {

    @RequestMapping(value = "/reference/procdef", method = RequestMethod.GET)
    public
    @ResponseBody
    String getGridDatas(@RequestParam int pageSize, @RequestParam int currentPage, HttpServletRequest request, HttpServletResponse response) {
        String searchText = request.getParameter("searchText");
        // A missing tenantId parameter is still put into the map, as a null value under the
        // tenantId key.
        String tenantId = request.getParameter("tenantId");
        IListQuery query = ListQueryUtil.getQuery(QueryKey.procDefQuery);
        Map<String, Object> queryparam = new HashMap<>();
        queryparam.put("tenantId", tenantId);
        // currentPage counts from 1: page 1 with pageSize 20 starts at offset 0, and page 2 starts
        // at offset 20.
        ObjectNode result = query.loadDatas((currentPage - 1) * pageSize, pageSize, searchText, queryparam);

        return result.toString();
    }


}
