/*
 * Extended role query whose count and list run named MyBatis statements in the command's own
 * SqlSession, passing the query object itself as the parameter.
 */
package com.galnovex.bpm.core.impl;

import com.galnovex.bpm.core.cmdimpl.AbstractQueryImpl;
import com.galnovex.bpm.core.entity.ExtendRoleEntity;

import java.util.List;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.interceptor.CommandContext;

public class ExtendRoleQueryParam extends AbstractQueryImpl<ExtendRoleQueryParam, ExtendRoleEntity> {

	private static final long serialVersionUID = 1L;

	@Override
	public long executeCount(CommandContext commandContext) {
		return commandContext.getDbSqlSession().getSqlSession()
				.<Long>selectOne("selectExtendRoleCountByQueryCriteria", this);
	}

	@Override
	public List<ExtendRoleEntity> executeList(CommandContext commandContext, Page page) {
		// Paging comes from the RowBounds built from the page, not from the statement.
		return commandContext.getDbSqlSession().getSqlSession()
				.selectList("selectExtendRolesByQueryCriteria", this, getRowBounds(page));
	}

}
