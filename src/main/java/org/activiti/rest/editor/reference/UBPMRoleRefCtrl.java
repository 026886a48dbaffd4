/*
 * Builds the role tree for a selector from the roleQuery list query. The POST handler reads
 * treeSearchText, viewValue and appValue from the JSON body, marks every node as selectable in the
 * conditions, and returns only the content part of the result. The GET handler copies the same
 * three request parameters into a map and calls the POST handler, so both routes share one query
 * path.
 */
package org.activiti.rest.editor.reference;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnovex.bpm.engine.query.IListQuery;
import com.galnovex.bpm.engine.query.util.QueryKey;
import com.galnovex.bpm.service.util.ListQueryUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 角色
 */
@RestController
public class UBPMRoleRefCtrl extends UBPMBaseRefCtrl {

    /**
     * 角色树参照树
     */
    @RequestMapping(value = "/reference/role_view/tree", method = RequestMethod.POST)
    public
    @ResponseBody
    String getTreeDatas(@RequestBody Map<String, Object> data, HttpServletRequest request, HttpServletResponse response) {
        IListQuery roleQuery = ListQueryUtil.getQuery(QueryKey.roleQuery);
        // The search key here is treeSearchText, not searchText, and callers of either route must
        // use that name.
        String searchText = (String) data.get("treeSearchText");
        String viewValue = (String) data.get("viewValue");
        String appValue = (String) data.get("appValue");

        // viewValue and appValue are put even when null. No nodeType or pk is read, so no parent
        // condition is ever sent to the query.
        Map<String, Object> queryConditions = new HashMap<String, Object>(4, 1);
        queryConditions.put("viewValue", viewValue);
        queryConditions.put("appValue", appValue);
        queryConditions.put("NodeProperty_canselect", true);

        // A null result or one without content falls through to the fallback below.
        ObjectNode result = roleQuery.loadDatas(searchText, queryConditions);
        if (result != null) {
            JsonNode content = result.get("content");
            if (content != null) {
                return content.toString();
            }
        }
        // This fallback is the text of an empty JSON object, {}, built by objectMapper.
        return objectMapper.createObjectNode().toString();
    }


    /**
     * 角色树参照树
     */
    @RequestMapping(value = "/reference/role_view/tree", method = RequestMethod.GET)
    public
    @ResponseBody
    String getTreeDatas(HttpServletRequest request, HttpServletResponse response) {
        // The keys match what the POST handler reads, so a missing query parameter just becomes a
        // null value in the map.
        Map<String, Object> data = new HashMap<String, Object>(8);
        data.put("treeSearchText", request.getParameter("treeSearchText"));
        data.put("viewValue", request.getParameter("viewValue"));
        data.put("appValue", request.getParameter("appValue"));
        // Calls the POST overload directly, so both routes end up with the same condition map.
        return getTreeDatas(data, request, response);
    }
}
