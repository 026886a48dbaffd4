package com.galnovex.bpm.server;

import org.activiti.engine.ProcessEngines;
import org.activiti.engine.impl.ProcessEngineImpl;

public class BpmServiceUtils {

	/** The configuration of the default engine, the one activiti.cfg.xml describes. */
	public static BpmEngineConfiguration getBpmEngineConfiguration() {
		return (BpmEngineConfiguration) ((ProcessEngineImpl) ProcessEngines.getDefaultProcessEngine())
				.getProcessEngineConfiguration();
	}

}
