/*
 * Feeds a department-and-person selector. The GET tree route loads organization levels from
 * orgQuery using request parameters, passes tenantId on every call and adds parentId only when an
 * Org node is expanded, then returns the content part of the result. The POST grid route collects
 * the nodes picked in that tree and joins their viewValue and id fields into comma-separated
 * conditions. It takes tenantId from the body or else from the first node that carries one, and
 * pages through userQuery with targetType set to org.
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
 * 节点选择器的部门+人
 */
@RestController
public class UBPMUserRefCtrl extends UBPMBaseRefCtrl {

    /**
     * 组织机构树参照树
     */
    @RequestMapping(value = "/reference/user_view/tree", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
    public
    @ResponseBody
    String getTreeGrid_TreeDatas(HttpServletRequest request, HttpServletResponse response) {
        IListQuery orgQuery = ListQueryUtil.getQuery(QueryKey.orgQuery);
        String searchText = request.getParameter("treeSearchText");
        String nodeType = request.getParameter("nodeType");

        // The parent and canselect flags are set on every call, and tenantId is put even when the
        // parameter is missing, as null.
        Map<String, Object> queryConditions = new HashMap<String, Object>(4, 1);
        queryConditions.put("NodeProperty_isParent", true);// 只加载根节点
        queryConditions.put("NodeProperty_canselect", true);
        queryConditions.put("tenantId", request.getParameter("tenantId"));
        // Expanding an Org node sends its pk as parentId. Without that, no parent condition is
        // sent.
        if ("Org".equals(nodeType)) {
            //加载子节点
            String orgValue = request.getParameter("pk");
            queryConditions.put("parentId", orgValue);
        }
        ObjectNode result = orgQuery.loadDatas(searchText, queryConditions);
        if (result != null) {
            JsonNode content = result.get("content");
            if (content != null) {
                return content.toString();
            }
        }
        // With no content the route returns an empty JSON array built by objectMapper, so the
        // client still receives array text.
        return objectMapper.createArrayNode().toString();
    }

    /**
     * 人员参照的Grid数据
     */
    @RequestMapping(value = "/reference/user_view/grid", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public
    @ResponseBody
    String getTreeGrid_GridDatas(@RequestParam int pageSize
            , @RequestParam int currentPage, @RequestBody Map<String, String> data, HttpServletRequest request, HttpServletResponse response) {
        IListQuery query = ListQueryUtil.getQuery(QueryKey.userQuery);
        String searchText = request.getParameter("searchText");

        JSONArray array = JSONArray.fromObject(data.get("treeSelecteds"));
        // The body's tenantId takes priority, and only when it is null is it filled from the
        // selected nodes below.
        String tenantId = data.get("tenantId");
        StringBuilder viewValues = new StringBuilder();
        StringBuilder orgValues = new StringBuilder();
        int len = array != null ? array.size() : 0;
        for (int i = 0; i < len; i++) {
            JSONObject json = array.getJSONObject(i);
            Object obj = json.get("viewValue");
            if (obj != null && !obj.equals("")) {
                viewValues.append(",").append(obj);
            }
            // Unlike the other user grids, the organization key read from each node here is id,
            // not pk.
            obj = json.get("id");
            if (obj != null && !obj.equals("")) {
                orgValues.append(",").append(obj);
            }
            // Once tenantId is set, later nodes are not consulted, and within a node the lowercase
            // tenantid key is checked before tenantId. Nodes [{id:1},{id:2,tenantid:t1}] with no
            // body tenantId give t1.
            if(tenantId==null){
                if(json.containsKey("tenantid")){
                    tenantId = json.getString("tenantid");
                }else if(json.containsKey("tenantId")){
                    tenantId = json.getString("tenantId");
                }
            }
        }
        // Both lists lose their leading comma, so ids 1 and 2 become orgValue 1,2. An empty list
        // leaves its key out.
        Map<String, Object> queryConditions = new HashMap<String, Object>(2, 1);
        if (viewValues.length() > 0) {
            queryConditions.put("viewValue", viewValues.substring(1));
        }
        if (orgValues.length() > 0) {
            queryConditions.put("orgValue", orgValues.substring(1));
        }
        // targetType org and tenantId, which may be null, are sent on every grid request.
        queryConditions.put("targetType", "org");
        queryConditions.put("tenantId", tenantId);
        // Page 1 of size 10 starts at offset 0.
        ObjectNode result = query.loadDatas((currentPage - 1) * pageSize, pageSize, searchText, queryConditions);
        return result.toString();
    }
}
