/*
 * Answers the user reference either as a tree or as a grid from the directory statements. Both
 * branches share one parameter map, which each extends before querying.
 */
package com.galnovex.bpm.engine.query.impl;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Users as a grid; as a tree with rootOrgValue (its child orgs, then its users) or with queryPart
 * root (the root orgs).
 */
public class UserListQuery extends AbstractListQuery {

	@Override
	public ObjectNode loadDatas(int firstResult, int maxResults, String searchText,
			Map<String, Object> queryConditions) {
		Map<String, Object> parameters = parameters(searchText, queryConditions);
		Object rootOrgValue = queryConditions.get("rootOrgValue");
		if (rootOrgValue != null || "root".equals(queryConditions.get("queryPart"))) {
			// For queryPart root, rootOrgValue is null, so parentId is null too.
			parameters.put("parentId", rootOrgValue);
			ArrayNode content = addNodes(objectMapper.createArrayNode(), "selectDirectoryOrgs", parameters, firstResult,
					maxResults, "organization", "NodeProperty_", queryConditions);
			// Orgs and users are each paged with the same bounds, so a page of 10 can return up to
			// 10 orgs plus 10 users.
			if (rootOrgValue != null) {
				// orgId is added only after the org statement has run, so it narrows the user
				// statement alone.
				parameters.put("orgId", rootOrgValue);
				addNodes(content, "selectDirectoryUsers", parameters, firstResult, maxResults, "User",
						"UserNodeProperty_", queryConditions);
			}
			return content(content);
		}
		Object orgValue = queryConditions.get("orgValue");
		if (orgValue != null) {
			// targetType org fills orgIds and anything else fills groupIds. "a,b" becomes [a, b]
			// with no trimming, so "a, b" keeps the space in " b".
			parameters.put("org".equals(queryConditions.get("targetType")) ? "orgIds" : "groupIds",
					Arrays.asList(orgValue.toString().split(",")));
		}
		List<ObjectNode> rows = new ArrayList<ObjectNode>();
		for (Map<String, Object> user : this.<Map<String, Object>>select("selectDirectoryUsers", parameters,
				firstResult, maxResults)) {
			ObjectNode row = row((String) user.get("id"), (String) user.get("code"), (String) user.get("name"),
					(String) user.get("tenantId"));
			rows.add(row.put("orgId", (String) user.get("pId")));
		}
		// The count uses the same parameters but bounds (0, 1), so totalElements ignores the page;
		// its first row holds the number.
		return grid(rows, this.<Long>select("selectDirectoryUserCount", parameters, 0, 1).get(0));
	}

}
