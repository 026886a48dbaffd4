/*
 * Returns one level of the organization tree for a node selector. The POST body supplies
 * searchText, nodeType, pk and tenantId, which become a condition map for the orgQuery list query.
 * Only the content part of the result is sent back, or the value of createArrayNode() when there
 * is none.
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
 * 节点选择器的组织机构树
 */
@RestController
public class UBPMOrgRefCtrl extends UBPMBaseRefCtrl {

    @RequestMapping(value = "/reference/org_view/tree", method = RequestMethod.POST)
    public
    @ResponseBody
    String getTreeGrid_TreeDatas(@RequestBody Map<String, Object> data, HttpServletRequest request, HttpServletResponse response) {
        IListQuery orgQuery = ListQueryUtil.getQuery(QueryKey.orgQuery);
        // Both values are cast to String, so a non-string in the body for searchText or nodeType
        // throws ClassCastException.
        String searchText = (String) data.get("searchText");
        String nodeType = (String) data.get("nodeType");

        // NodeProperty_isParent and NodeProperty_canselect are set to true on every call, whether
        // or not a parent is given.
        Map<String, Object> queryConditions = new HashMap<String, Object>(4, 1);
        queryConditions.put("NodeProperty_isParent", true);// 只加载根节点
        queryConditions.put("NodeProperty_canselect", true);
        // Only a node of type Org adds its pk as parentId. Any other or missing nodeType queries
        // with no parentId at all.
        if ("Org".equals(nodeType)) {
            // 加载子节点
            String orgValue = (String) data.get("pk");
            queryConditions.put("parentId", orgValue);
        }

        // The tenant condition is added on both root and child calls, and its value comes from
        // getQueryCondition rather than straight from the map.
        queryConditions.put("tenantId", getQueryCondition(data,"tenantId"));

        ObjectNode result = orgQuery.loadDatas(searchText, queryConditions);
        // If the result is null or has no content, createArrayNode() is serialized instead.
        if (result != null) {
            JsonNode content = result.get("content");
            if (content != null) {
                return content.toString();
            }
        }
        return createArrayNode().toString();
    }

}
