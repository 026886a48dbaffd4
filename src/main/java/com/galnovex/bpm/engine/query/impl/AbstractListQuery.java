/*
 * Shared helpers for the reference list queries. Subclasses build a parameter map from the search
 * text and tenant, then read rows either through MyBatis statements on a fresh SqlSession of the
 * default engine or through engine services. Grid results go through row, grid and page, and tree
 * results through node, addNodes and content. Searching and paging happen either in memory,
 * through matches and page, or in the database, through the RowBounds in select.
 */
package com.galnovex.bpm.engine.query.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galnovex.bpm.engine.impl.BpmAuthentication;
import com.galnovex.bpm.engine.query.IListQuery;
import com.galnovex.bpm.server.BpmServiceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.RowBounds;
import org.apache.ibatis.session.SqlSession;

public abstract class AbstractListQuery implements IListQuery {

	/**
	 * One mapper per query object; it only creates nodes and converts condition values.
	 */
	protected final ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public ObjectNode loadDatas(String searchText, Map<String, Object> queryConditions) {
		// page widens to long before adding maxResults, so this Integer.MAX_VALUE limit cannot
		// overflow there.
		return loadDatas(0, Integer.MAX_VALUE, searchText, queryConditions);
	}

	/** The condition's tenant, else the request's; null means every tenant. */
	protected String tenantId(Map<String, Object> queryConditions) {
		Object condition = queryConditions == null ? null : queryConditions.get("tenantId");
		String tenantId = condition == null ? null : condition.toString();
		// Blank means empty or whitespace only. A condition of "  " falls back to the thread's
		// tenant, and a blank thread tenant then yields null.
		if (StringUtils.isBlank(tenantId)) {
			tenantId = BpmAuthentication.getAuthenticatedTenantId();
		}
		return StringUtils.isBlank(tenantId) ? null : tenantId;
	}

	protected Map<String, Object> parameters(String searchText, Map<String, Object> queryConditions) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("tenantId", tenantId(queryConditions));
		// Blank search text is passed as null, never as an empty string.
		parameters.put("searchText", StringUtils.isBlank(searchText) ? null : searchText);
		return parameters;
	}

	protected <T> List<T> select(String statement, Map<String, Object> parameters, int firstResult, int maxResults) {
		// Each call opens its own session outside any engine command and closes it in finally,
		// even when selectList throws.
		SqlSession session = BpmServiceUtils.getBpmEngineConfiguration().getSqlSessionFactory().openSession();
		try {
			return session.selectList(statement, parameters, new RowBounds(firstResult, maxResults));
		} finally {
			session.close();
		}
	}

	protected ObjectNode row(String id, String code, String name, String tenantId) {
		ObjectNode row = objectMapper.createObjectNode();
		row.put("id", id);
		// pk carries the same value as id.
		row.put("pk", id);
		row.put("code", code);
		row.put("name", name);
		row.put("tenantId", tenantId);
		return row;
	}

	/** A tree node of a directory row, with each condition named prefix + X as property X. */
	protected ObjectNode node(Map<String, Object> row, String nodeType, String prefix,
			Map<String, Object> queryConditions) {
		// The casts need String column values; any other type throws ClassCastException.
		ObjectNode node = row((String) row.get("id"), (String) row.get("code"), (String) row.get("name"),
				(String) row.get("tenantId"));
		node.put("pId", (String) row.get("pId"));
		node.put("nodeType", nodeType);
		// queryConditions must not be null here. With prefix NodeProperty_, a condition
		// NodeProperty_icon becomes property icon, and a key such as NodeProperty_id overwrites
		// the id set above.
		for (Map.Entry<String, Object> condition : queryConditions.entrySet()) {
			if (condition.getKey().startsWith(prefix)) {
				node.set(condition.getKey().substring(prefix.length()), objectMapper.valueToTree(condition.getValue()));
			}
		}
		return node;
	}

	/** Adds the nodes of the statement's rows to the content. */
	protected ArrayNode addNodes(ArrayNode content, String statement, Map<String, Object> parameters, int firstResult,
			int maxResults, String nodeType, String prefix, Map<String, Object> queryConditions) {
		for (Map<String, Object> row : this.<Map<String, Object>>select(statement, parameters, firstResult, maxResults)) {
			content.add(node(row, nodeType, prefix, queryConditions));
		}
		return content;
	}

	protected ObjectNode content(ArrayNode content) {
		ObjectNode result = objectMapper.createObjectNode();
		result.set("content", content);
		return result;
	}

	protected ObjectNode grid(List<ObjectNode> rows, long totalElements) {
		ArrayNode content = objectMapper.createArrayNode();
		content.addAll(rows);
		// put returns the same node, so totalElements sits next to content.
		return content(content).put("totalElements", totalElements);
	}

	/** The grid of the requested page of all the matching rows. */
	protected ObjectNode page(List<ObjectNode> rows, int firstResult, int maxResults) {
		// For 25 rows, firstResult 20 and maxResults 10 give from 20 and an end of min(30, 25) =
		// 25: five rows with totalElements 25. firstResult 40 is clamped to 25 and yields an empty
		// page. A negative firstResult makes subList throw.
		int from = Math.min(firstResult, rows.size());
		return grid(rows.subList(from, (int) Math.min((long) from + maxResults, rows.size())), rows.size());
	}

	protected static boolean matches(String searchText, String... values) {
		if (StringUtils.isBlank(searchText)) {
			return true;
		}
		// A case-sensitive substring match on any non-null value; with no values, only a blank
		// search text matches.
		for (String value : values) {
			if (value != null && value.contains(searchText)) {
				return true;
			}
		}
		return false;
	}

}
