/*
 * Reads every model of the default engine, ordered by name, and keeps those whose name or key
 * contains the search text. The survivors are paged in memory, so totalElements counts only the
 * filtered models. queryConditions, tenant included, are not read.
 */
package com.galnovex.bpm.engine.query.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ProcessEngines;
import org.activiti.engine.repository.Model;

/**
 * The engine's models, by name.
 */
public class ModelListQuery extends AbstractListQuery {

	@Override
	public ObjectNode loadDatas(int firstResult, int maxResults, String searchText,
			Map<String, Object> queryConditions) {
		List<ObjectNode> rows = new ArrayList<ObjectNode>();
		for (Model model : ProcessEngines.getDefaultProcessEngine().getRepositoryService().createModelQuery()
				.orderByModelName().asc().list()) {
			if (matches(searchText, model.getName(), model.getKey())) {
				// The model key fills the code column.
				rows.add(row(model.getId(), model.getKey(), model.getName(), model.getTenantId()));
			}
		}
		return page(rows, firstResult, maxResults);
	}

}
