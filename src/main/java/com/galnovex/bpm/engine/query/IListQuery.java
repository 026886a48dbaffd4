/*
 * Contract of the reference list queries, each returning its JSON result as an ObjectNode.
 */
package com.galnovex.bpm.engine.query;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public interface IListQuery {

	/**
	 * A grid answers {"content":[rows],"totalElements":n}, a tree {"content":[nodes]}.
	 */
	ObjectNode loadDatas(int firstResult, int maxResults, String searchText, Map<String, Object> queryConditions);

	/**
	 * Unpaged form; AbstractListQuery maps it to offset 0 and a limit of Integer.MAX_VALUE rows.
	 */
	ObjectNode loadDatas(String searchText, Map<String, Object> queryConditions);
}
