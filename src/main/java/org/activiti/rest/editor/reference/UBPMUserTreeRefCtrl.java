/*
 * Builds a tree of departments and users from the userQuery list query. The GET route copies four
 * request parameters into a map and hands it to the POST route, which reads the same keys from the
 * body. With no nodeType the root part is loaded, capped at the first 100 rows. For a
 * rootDepartment or organization node, the query is scoped to its pk. Only a content value that is
 * a JSON array is returned, and anything else yields an empty array.
 */
package org.activiti.rest.editor.reference;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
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

@RestController
public class UBPMUserTreeRefCtrl extends UBPMBaseRefCtrl {

    @RequestMapping(value = "/reference/tree/user", method = RequestMethod.GET)
    public
    @ResponseBody
    String getDatas_Get(HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> data = new HashMap<String, Object>(4, 1);
        data.put("treeSearchText", request.getParameter("treeSearchText"));
        data.put("viewValue", request.getParameter("viewValue"));
        data.put("nodeType", request.getParameter("nodeType"));
        data.put("pk", request.getParameter("pk"));
        // The keys put above are exactly the ones getDatas_Post reads, so the GET route follows
        // the same condition rules.
        return getDatas_Post(data, request, response);
    }

    @RequestMapping(value = "/reference/tree/user", method = RequestMethod.POST)
    public
    @ResponseBody
    String getDatas_Post(@RequestBody Map<String, Object> data, HttpServletRequest request, HttpServletResponse response) {
        IListQuery userQuery = ListQueryUtil.getQuery(QueryKey.userQuery);
        String searchText = (String) data.get("treeSearchText");
        String viewValue = (String) data.get("viewValue");
        String nodeType = (String) data.get("nodeType");

        ObjectNode result = null;
        Map<String, Object> queryConditions = new HashMap<String, Object>(8, 1);
        queryConditions.put("viewValue", viewValue);
        queryConditions.put("NodeProperty_isParent", true);// 只加载根节点
        // The node-level nocheck flag is true here, while the UserNodeProperty flags set below
        // mark user entries as non-parent, selectable and nocheck false.
        queryConditions.put("NodeProperty_nocheck", true);

        // A non-empty nodeType other than rootDepartment or organization runs no query, leaving
        // result null and the response an empty array.
        if (nodeType != null && !nodeType.equals("")) {
            // 子部门
            if (nodeType.equals("rootDepartment") || nodeType.equals("organization")) {
                // 加载子节点
                String orgValue = (String) data.get("pk");
                // rootOrgValue is put twice with the same pk, so the second put changes nothing.
                queryConditions.put("rootOrgValue", orgValue);
                queryConditions.put("UserNodeProperty_isParent", false);
                queryConditions.put("UserNodeProperty_canselect", true);
                queryConditions.put("UserNodeProperty_nocheck", false);
                queryConditions.put("rootOrgValue", orgValue);
                result = userQuery.loadDatas(searchText, queryConditions);
            }
        } else {
            // With no nodeType the root part is fetched with offset 0 and limit 100, so rows
            // beyond the first 100 are not returned.
            queryConditions.put("queryPart", "root");
            queryConditions.put("UserNodeProperty_isParent", false);
            queryConditions.put("UserNodeProperty_canselect", true);
            queryConditions.put("UserNodeProperty_nocheck", false);
            result = userQuery.loadDatas(0, 100, searchText, queryConditions);
        }
        if (result != null) {
            JsonNode content = result.get("content");
            // The instanceof check also rejects content that is null or a non-array node.
            if (content instanceof ArrayNode) {
                return content.toString();
            }
        }
        // The empty JSON array from objectMapper covers the cases where no query ran or no array
        // came back.
        return objectMapper.createArrayNode().toString();

    }

}
