/*
 * Static per-thread holders: a value set on one thread is invisible to other threads and stays
 * until that thread sets it again, for example to null.
 */
package com.galnovex.bpm.engine.impl;

/**
 * The org and tenant of the request on the current thread.
 */
public class BpmAuthentication {

	private static final ThreadLocal<String> authenticatedOrgId = new ThreadLocal<String>();
	private static final ThreadLocal<String> authenticatedTenantId = new ThreadLocal<String>();

	public static void setAuthenticatedOrgId(String orgId) {
		authenticatedOrgId.set(orgId);
	}

	public static String getAuthenticatedOrgId() {
		return authenticatedOrgId.get();
	}

	public static void setAuthenticatedTenantId(String tenantId) {
		authenticatedTenantId.set(tenantId);
	}

	/**
	 * AbstractListQuery falls back to this tenant when the query conditions carry none.
	 */
	public static String getAuthenticatedTenantId() {
		return authenticatedTenantId.get();
	}

}
