/*
 * Holds one extended role row, with its id, code, name and tenant. Getters are its only access,
 * since no setters are declared.
 */
package com.galnovex.bpm.core.entity;

import java.io.Serializable;

public class ExtendRoleEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;
	protected String code;
	protected String name;
	protected String tenantId;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getTenantId() {
		return tenantId;
	}

}
