/*
 * Adds create-time ordering, ascending or descending, to the user filter query; each method
 * returns this so calls can be chained.
 */
package com.galnovex.bpm.core.impl;

import com.galnovex.bpm.core.cmdimpl.BpmUserFilterQueryImpl;

public class UserFilterQueryParam extends BpmUserFilterQueryImpl {

	private static final long serialVersionUID = 1L;
	
	
	public UserFilterQueryParam orderByCreateTime() {
		
		orderBy("  CREATE_TIME_ ");
		return this;
	}
	
	public UserFilterQueryParam orderByCreateTimeDesc() {
		
		orderBy("  CREATE_TIME_ DESC ");
		return this;
	}

}
