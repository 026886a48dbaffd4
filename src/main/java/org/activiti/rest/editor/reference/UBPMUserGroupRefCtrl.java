/*
 * Backs a two-part selector of organizations and people. The GET tree route reads its inputs from
 * request parameters and sets node flags. By nodeType it asks the userGroupQuery list query either
 * for the root part or for the children of one organization, and returns the content part of the
 * result. The POST grid route takes the nodes chosen in that tree from the body, joins their
 * viewValue and pk fields into comma-separated conditions, and pages through the userQuery list
 * query.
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

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 组织+人
 */
@RestController
public class UBPMUserGroupRefCtrl extends UBPMBaseRefCtrl {
    @RequestMapping(value = "/reference/usergroup_view/tree", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    public
    @ResponseBody
    String getTreeGrid_TreeDatas(HttpServletRequest request, HttpServletResponse response) {
        IListQuery userGroupQuery = ListQueryUtil.getQuery(QueryKey.userGroupQuery);
        String searchText = request.getParameter("treeSearchText");
        String viewValue = request.getParameter("viewValue");
        String nodeType = request.getParameter("nodeType");

        ObjectNode result = null;
        Map<String, Object> queryConditions = new HashMap<String, Object>(4, 1);
        queryConditions.put("viewValue", viewValue);
        // viewValue is put even when the parameter is absent. The parent and canselect flags are
        // set on every call.
        queryConditions.put("NodeProperty_isParent", true);// 只加载根节点
        queryConditions.put("NodeProperty_canselect", true);
        // An absent or empty nodeType adds neither queryPart nor rootOrgValue, and so does any
        // value other than view or organization.
        if (nodeType != null && !nodeType.equals("")) {
            // 指定一个类型
            // 指定一个视图
            if ("view".equals(nodeType)) {
                // A view node asks for the root part of the tree under the given viewValue.
                queryConditions.put("queryPart", "root");
                // 子部门
            } else if ("organization".equals(nodeType)) {
                // 加载子节点
                String orgValue = request.getParameter("pk");
                queryConditions.put("rootOrgValue", orgValue);
            }
        }
        result = userGroupQuery.loadDatas(searchText, queryConditions);
        if (result != null) {
            JsonNode content = result.get("content");
            if (content != null) {
                return content.toString();
            }
        }
        // When the query gives no content, the response is an empty body, not JSON text.
        return "";
    }

    @RequestMapping(value = "/reference/usergroup_view/grid", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public
    @ResponseBody
    String getTreeGrid_GridDatas(@RequestParam int pageSize
            , @RequestParam int currentPage, @RequestBody Map<String, String> data, HttpServletRequest request, HttpServletResponse response) {
        IListQuery query = ListQueryUtil.getQuery(QueryKey.userQuery);
        // searchText comes from the query string, while the tree selection arrives in the JSON
        // body under treeSelecteds.
        String searchText = request.getParameter("searchText");

        JSONArray array = JSONArray.fromObject(data.get("treeSelecteds"));
        StringBuilder viewValues = new StringBuilder();
        StringBuilder orgValues = new StringBuilder();
        // With no parsed array the loop runs zero times and the query gets an empty condition map.
        int len = array != null ? array.size() : 0;
        for (int i = 0; i < len; i++) {
            JSONObject json = array.getJSONObject(i);
            Object obj = json.get("viewValue");
            // Null and empty-string values are skipped, so no blank item ends up between commas.
            if (obj != null && !obj.equals("")) {
                viewValues.append(",").append(obj);
            }
            obj = json.get("pk");
            if (obj != null && !obj.equals("")) {
                orgValues.append(",").append(obj);
            }
        }
        Map<String, Object> queryConditions = new HashMap<String, Object>(2, 1);
        // Each value was prefixed with a comma, so substring(1) drops the leading one: selected
        // nodes with pk a and b give orgValue a,b.
        if (viewValues.length() > 0) {
            queryConditions.put("viewValue", viewValues.substring(1));
        }
        if (orgValues.length() > 0) {
            queryConditions.put("orgValue", orgValues.substring(1));
        }
        // Page 2 with pageSize 15 starts at offset 15.
        ObjectNode result = query.loadDatas((currentPage - 1) * pageSize, pageSize, searchText, queryConditions);
        return result.toString();
    }
}
