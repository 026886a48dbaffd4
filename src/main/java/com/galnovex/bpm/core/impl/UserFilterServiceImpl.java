/*
 * UserFilterService implementation that gives the query param the engine's command executor and
 * returns every matching filter without paging.
 */
package com.galnovex.bpm.core.impl;

import com.galnovex.bpm.core.userfilter.UserFilter;
import com.galnovex.bpm.core.userfilter.UserFilterService;

import java.util.List;

import org.activiti.engine.impl.ServiceImpl;

public class UserFilterServiceImpl extends ServiceImpl implements UserFilterService {

	@Override
	public List<? extends UserFilter> query(UserFilterQueryParam queryParam) {
		queryParam.setCommandExecutor(commandExecutor);
		return queryParam.list();
	}

}
