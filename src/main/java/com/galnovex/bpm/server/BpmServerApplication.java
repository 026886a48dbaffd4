/*
 * Spring Boot entry point that scans the server package and Activiti's editor REST package. It
 * exposes the default engine's RepositoryService and a TenantSecurityFilter as beans.
 */
package com.galnovex.bpm.server;

import com.galnovex.bpm.web.filter.TenantSecurityFilter;

import org.activiti.engine.ProcessEngines;
import org.activiti.engine.RepositoryService;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication(scanBasePackages = { "com.galnovex.bpm.server", "org.activiti.rest.editor" })
public class BpmServerApplication {

	public static void main(String[] args) {
		SpringApplication.run(BpmServerApplication.class, args);
	}

	@Bean
	public RepositoryService repositoryService() {
		// The engine is built on the first getDefaultProcessEngine call, whether here or
		// elsewhere.
		return ProcessEngines.getDefaultProcessEngine().getRepositoryService();
	}

	@Bean
	public TenantSecurityFilter tenantSecurityFilter() {
		return new TenantSecurityFilter();
	}

}
