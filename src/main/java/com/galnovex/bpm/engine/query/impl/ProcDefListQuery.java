/*
 * Lists the default engine's process definitions sorted by key and then version. They are filtered
 * in memory by a substring of name or key and paged in memory like the model list, and each row
 * also carries its version.
 */
package com.galnovex.bpm.engine.query.impl;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.activiti.engine.ProcessEngines;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;

/**
 * The engine's process definitions of the tenant, by key and version.
 */
public class ProcDefListQuery extends AbstractListQuery {

	@Override
	public ObjectNode loadDatas(int firstResult, int maxResults, String searchText,
			Map<String, Object> queryConditions) {
		ProcessDefinitionQuery query = ProcessEngines.getDefaultProcessEngine().getRepositoryService()
				.createProcessDefinitionQuery();
		String tenantId = tenantId(queryConditions);
		// Without a tenant from the conditions or the thread, no tenant restriction is added, so
		// definitions of every tenant come back.
		if (tenantId != null) {
			query.processDefinitionTenantId(tenantId);
		}
		List<ObjectNode> rows = new ArrayList<ObjectNode>();
		for (ProcessDefinition definition : query.orderByProcessDefinitionKey().asc()
				.orderByProcessDefinitionVersion().asc().list()) {
			if (matches(searchText, definition.getName(), definition.getKey())) {
				rows.add(row(definition.getId(), definition.getKey(), definition.getName(), definition.getTenantId())
						.put("version", definition.getVersion()));
			}
		}
		return page(rows, firstResult, maxResults);
	}

}
