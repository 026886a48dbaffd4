package com.galnovex.bpm.core.userfilter;

import com.galnovex.bpm.core.impl.UserFilterQueryParam;

import java.util.List;

/**
 * 用户过滤规则Service
 *
 */
public interface UserFilterService {
	
	/**
	 * 通过参数查询过滤规则
	 * @param queryParam
	 * @return
	 */
	List<? extends UserFilter> query(UserFilterQueryParam queryParam);
}
