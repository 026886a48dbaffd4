/*
 * Runs user filter queries against the Activiti command context's MyBatis session, passing this
 * query object itself as the statement parameter. One mapped statement returns the match count and
 * another returns the matching rows.
 */
package com.galnovex.bpm.core.cmdimpl;

import com.galnovex.bpm.core.tenant.TenantLimit;
import com.galnovex.bpm.core.userfilter.UserFilter;
import com.galnovex.bpm.core.userfilter.UserFilterQuery;

import java.util.List;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.interceptor.CommandContext;

public class BpmUserFilterQueryImpl extends AbstractQueryImpl<UserFilterQuery, UserFilter>
		implements UserFilterQuery, TenantLimit<UserFilterQuery> {

	private static final long serialVersionUID = 1L;

	public BpmUserFilterQueryImpl() {
		super();
	}

	@Override
	public long executeCount(CommandContext commandContext) {

		// The count comes back as an Object, and only a Long is returned as is; null or any other
		// type gives 0.
		Object result = commandContext.getDbSqlSession().getSqlSession()
				.selectOne("bpmSelectUserFilterCountByQueryCriteria", this);
		if (result instanceof Long) {
			return (Long) result;
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<UserFilter> executeList(CommandContext commandContext, Page page) {

		// getRowBounds(page) turns the engine's Page into MyBatis row bounds, so only that slice
		// of matching rows is loaded.
		return commandContext.getDbSqlSession().getSqlSession()
				.selectList("selectUsersFilterByQueryCriteria", this, getRowBounds(page));
	}

}
