/*
 * Standalone Activiti configuration that adds two project services. They are created with the
 * configuration, wired to the engine's command executor in initServices, and exposed through
 * getters. buildProcessEngine then runs the SQL script on a connection from the same data source.
 */
package com.galnovex.bpm.server;

import com.galnovex.bpm.core.extendrole.ExtendRoleService;
import com.galnovex.bpm.core.impl.UserFilterServiceImpl;
import com.galnovex.bpm.core.userfilter.UserFilterService;

import java.io.InputStreamReader;
import java.sql.Connection;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.ProcessEngine;
import org.activiti.engine.impl.cfg.StandaloneProcessEngineConfiguration;
import org.activiti.engine.impl.util.ReflectUtil;
import org.apache.ibatis.jdbc.ScriptRunner;

/**
 * The engine of activiti.cfg.xml with the project's services; the project's tables are created
 * from SCHEMA once the engine is built.
 */
public class BpmEngineConfiguration extends StandaloneProcessEngineConfiguration {

	public static final String SCHEMA = "com/galnovex/bpm/db/bpm.h2.sql";

	protected UserFilterService userFilterService = new UserFilterServiceImpl();
	protected ExtendRoleService extendRoleService = new ExtendRoleService();

	@Override
	public ProcessEngine buildProcessEngine() {
		// The parent build comes first, so the data source and engine exist before the script
		// runs. If the script fails, that engine is already built but none is returned to the
		// caller.
		ProcessEngine processEngine = super.buildProcessEngine();
		try (Connection connection = getDataSource().getConnection()) {
			ScriptRunner runner = new ScriptRunner(connection);
			runner.setLogWriter(null);
			// Stops at the first failing statement, which ends the build with an
			// ActivitiException.
			runner.setStopOnError(true);
			runner.runScript(new InputStreamReader(ReflectUtil.getResourceAsStream(SCHEMA), "UTF-8"));
		} catch (Exception e) {
			throw new ActivitiException("could not create the tables of " + SCHEMA, e);
		}
		return processEngine;
	}

	@Override
	protected void initServices() {
		// The parent's services come first; initService then gives each project service the
		// engine's command executor.
		super.initServices();
		initService(userFilterService);
		initService(extendRoleService);
	}

	public UserFilterService getUserFilterService() {
		return userFilterService;
	}

	public ExtendRoleService getExtendRoleService() {
		return extendRoleService;
	}

}
