/*
 * Fluent contract that restricts a query to one tenant and returns T for chaining.
 */
package com.galnovex.bpm.core.tenant;

public interface TenantLimit<T> {

	T tenantId(String tenantId);
}
