/*
 * Tree query over one MyBatis statement. It builds the usual parameters, picks a parent id from
 * the conditions, and returns the resulting rows as nodes of one fixed node type. Extra node
 * properties come from conditions prefixed NodeProperty_.
 */
package com.galnovex.bpm.engine.query.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * A tree of one directory table: the children of the first parent condition given, else the roots.
 */
public class DirectoryTreeQuery extends AbstractListQuery {

	private final String statement;
	private final String nodeType;
	private final String[] parentKeys;

	public DirectoryTreeQuery(String statement, String nodeType, String... parentKeys) {
		this.statement = statement;
		this.nodeType = nodeType;
		this.parentKeys = parentKeys;
	}

	@Override
	public ObjectNode loadDatas(int firstResult, int maxResults, String searchText,
			Map<String, Object> queryConditions) {
		Map<String, Object> parameters = parameters(searchText, queryConditions);
		// Keys are tried in order, and a later key never replaces an earlier hit: with both pId
		// and rootOrgValue set, pId wins. queryConditions must not be null.
		for (String parentKey : parentKeys) {
			if (parameters.get("parentId") == null && queryConditions.get(parentKey) != null) {
				parameters.put("parentId", queryConditions.get(parentKey));
			}
		}
		return content(addNodes(objectMapper.createArrayNode(), statement, parameters, firstResult, maxResults, nodeType,
				"NodeProperty_", queryConditions));
	}

}
