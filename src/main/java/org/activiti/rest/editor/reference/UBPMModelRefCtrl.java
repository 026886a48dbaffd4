/*
 * Serves one page of the model list as a JSON string. A GET with pageSize and currentPage becomes
 * a row offset, which goes with the optional searchText to the list query registered under
 * modelQuery, and the whole result object is serialized.
 */
package org.activiti.rest.editor.reference;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnovex.bpm.engine.query.IListQuery;
import com.galnovex.bpm.engine.query.util.QueryKey;
import com.galnovex.bpm.service.util.ListQueryUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程定义模型
 */
@RestController
public class UBPMModelRefCtrl extends UBPMBaseRefCtrl {


    @RequestMapping(value = "/reference/model", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    public
    @ResponseBody
    String getGridDatas(@RequestParam int pageSize, @RequestParam int currentPage, HttpServletRequest request, HttpServletResponse response) {
        IListQuery query = ListQueryUtil.getQuery(QueryKey.modelQuery);
        String searchText = request.getParameter("searchText");
        // The offset skips the earlier pages: currentPage 3 with pageSize 10 starts at row 20. No
        // condition map is passed, so only the search text narrows the list.
        ObjectNode result = query.loadDatas((currentPage - 1) * pageSize, pageSize, searchText, null);
        return result.toString();
    }

}
