/*
 * Serializable bean implementing UserFilter. Every property has a plain getter and setter that
 * store the value as given, with no checks, so nulls and blank strings are kept.
 */
package com.galnovex.bpm.core.entity;

import com.galnovex.bpm.core.userfilter.UserFilter;

import java.io.Serializable;
import java.util.Date;

public class UserFilterEntity implements UserFilter, Serializable {

	private static final long serialVersionUID = 1L;

	protected String id;
	/**
	 * A primitive, so a new entity starts disabled until setEnable(true) is called.
	 */
	protected boolean enable;
	protected String code;
	protected String name;
	protected String tenantId;
	/**
	 * Both dates are stored by reference, so changing a passed Date later also changes the
	 * entity's value.
	 */
	protected Date createTime;
	protected Date modifyTime;
	/**
	 * Kept as a plain string; no code here reads or checks its value.
	 */
	protected String adapterClazz;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

	@Override
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Override
	public Date getModifyTime() {
		return modifyTime;
	}

	@Override
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	@Override
	public String getAdapterClazz() {
		return adapterClazz;
	}

	@Override
	public void setAdapterClazz(String adapterClazz) {
		this.adapterClazz = adapterClazz;
	}

}
