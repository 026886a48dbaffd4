/*
 * Query contract for user filters, adding only a tenant ID restriction.
 */
package com.galnovex.bpm.core.userfilter;

import com.galnovex.bpm.core.base.Query;

public interface UserFilterQuery extends Query<UserFilterQuery, UserFilter> {

	/**
	 * 根据租户ID查询
	 * @param tenantId
	 * @return
	 */
	UserFilterQuery tenantId(String tenantId);
}
