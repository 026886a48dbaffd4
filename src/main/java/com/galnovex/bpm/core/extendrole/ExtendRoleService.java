/*
 * Engine service that runs an ExtendRoleQueryParam with the command executor the engine
 * configuration gives it through initService.
 */
package com.galnovex.bpm.core.extendrole;

import com.galnovex.bpm.core.entity.ExtendRoleEntity;
import com.galnovex.bpm.core.impl.ExtendRoleQueryParam;

import java.util.List;

import org.activiti.engine.impl.ServiceImpl;

/**
 * 扩展角色Service
 */
public class ExtendRoleService extends ServiceImpl {

	public List<ExtendRoleEntity> query(ExtendRoleQueryParam queryParam) {
		// The executor is injected on each call, so a caller's param needs none of its own; list
		// then reads all rows without paging.
		queryParam.setCommandExecutor(commandExecutor);
		return queryParam.list();
	}

}
