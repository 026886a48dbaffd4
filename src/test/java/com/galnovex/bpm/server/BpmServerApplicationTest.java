/*
 * Boots the full Spring application with MockMvc and checks the model editor endpoints and the
 * tenant reference lists end to end. Seed rows for two tenants go straight into the project tables
 * before the tests run. Each model test makes its own empty model through the RepositoryService,
 * so tests do not share models.
 */
package com.galnovex.bpm.server;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.time.Duration;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Model;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class BpmServerApplicationTest {

	/**
	 * A one-shape BPMN diagram in editor JSON; %s is the process_id, which the save tests vary to
	 * hit each validation rule.
	 */
	static final String PROCESS = "{\"resourceId\":\"canvas\",\"properties\":{\"process_id\":\"%s\"},\"stencil\":{\"id\":\"BPMNDiagram\"},"
			+ "\"childShapes\":[{\"resourceId\":\"start\",\"properties\":{},\"stencil\":{\"id\":\"StartNoneEvent\"},\"childShapes\":[],"
			+ "\"outgoing\":[],\"bounds\":{\"lowerRight\":{\"x\":130,\"y\":193},\"upperLeft\":{\"x\":100,\"y\":163}}}]}";

	@Autowired
	MockMvc mvc;
	@Autowired
	RepositoryService repositoryService;

	@BeforeAll
	static void loadRows() throws Exception {
		try (Connection connection = BpmServiceUtils.getBpmEngineConfiguration().getDataSource().getConnection();
				Statement statement = connection.createStatement()) {
			// Auto-commit makes the rows visible to the connections the application opens later.
			connection.setAutoCommit(true);
			// One user filter each for tenants s1 and s2, so an s1 request must leave out the s2
			// row.
			statement.execute("insert into BPM_USER_FILTER (ID_, CODE_, NAME_, ENABLE_, TENANT_ID_, CREATE_TIME_) values "
					+ "('f1', 'dept', 'Same department', true, 's1', now()), ('f2', 'other', 'Other', true, 's2', now())");
			statement.execute("insert into BPM_EXTEND_ROLE values ('e1', 'leader', 'Leader', 's1'), ('e2', 'x', 'X', 's2')");
		}
	}

	String save(String modelId, String action, String json) throws Exception {
		// The model is sent as the form field json_xml, URL-encoded in UTF-8.
		return mvc.perform(put("/model/" + modelId + "/" + action).contentType(MediaType.APPLICATION_FORM_URLENCODED)
				.content("json_xml=" + URLEncoder.encode(json, "utf-8"))).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8);
	}

	String getWithForm(String url) throws Exception {
		// Sends a form body on a GET, so each endpoint is checked both with and without a request
		// body.
		return mvc.perform(get(url).contentType(MediaType.APPLICATION_FORM_URLENCODED).content("a=b")).andReturn()
				.getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	String getWithoutBody(String url) throws Exception {
		return mvc.perform(get(url)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	Model newModel() {
		Model model = repositoryService.newModel();
		repositoryService.saveModel(model);
		return model;
	}

	@Test
	void saveStoresAndValidatesTheModel() throws Exception {
		Model model = newModel();
		String json = String.format(PROCESS, "leave");
		// The stored editor source must equal the sent JSON exactly.
		assertThat(save(model.getId(), "save", json)).contains("update_time").doesNotContain("error");
		assertThat(new String(repositoryService.getModelEditorSource(model.getId()), "utf-8")).isEqualTo(json);
	}

	@Test
	void saveAnswersAnErrorForEachFault() throws Exception {
		String id = newModel().getId();
		// In order: an unknown model id, a process id starting with a digit, one containing @, one
		// containing a space, and truncated JSON. Each must answer its own message.
		assertThat(save("missing", "save", String.format(PROCESS, "leave"))).contains("模型已被删除");
		assertThat(save(id, "save", String.format(PROCESS, "1leave"))).contains("流程ID必须以字母或下划线开头");
		assertThat(save(id, "save", String.format(PROCESS, "le@ve"))).contains("流程ID中包含特殊字符");
		assertThat(save(id, "save", String.format(PROCESS, "le ave"))).contains("流程图不符合语法要求：不是合法值");
		assertThat(save(id, "save", "{\"childShapes\":")).contains("未预期的错误");
	}

	@Test
	void temporarySaveStoresWithoutChecks() throws Exception {
		Model model = newModel();
		// A draft that is not a process at all is still stored, but an unknown model id is still
		// refused.
		assertThat(save(model.getId(), "temporarySave", "{\"draft\":1}")).contains("update_time").doesNotContain("error");
		assertThat(new String(repositoryService.getModelEditorSource(model.getId()), "utf-8")).isEqualTo("{\"draft\":1}");
		assertThat(save("missing", "temporarySave", "{}")).contains("模型已被删除");
	}

	@Test
	void userFiltersOfTheTenantWithoutHoldingConnections() throws Exception {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			// The eleven calls alternate between a form body (even i, six calls) and no body (odd
			// i, five calls). The ten-second timeout fails the test if any call blocks.
			for (int i = 0; i < 11; i++) {
				assertThat(i % 2 == 0 ? getWithForm("/s1/userfilter") : getWithoutBody("/s1/userfilter")).isEqualTo(
						"[{\"value\":\"none\",\"text\":\" \"},{\"value\":\"dept\",\"text\":\"Same department\"}]");
			}
		});
	}

	@Test
	void extendedRolesOfTheTenant() throws Exception {
		// The list starts with a none entry whose text is one space, followed only by the s1 role.
		String roles = "[{\"value\":\"none\",\"text\":\" \"},{\"value\":\"leader\",\"text\":\"Leader\"}]";
		assertThat(getWithForm("/s1/getextendroles")).isEqualTo(roles);
		assertThat(getWithoutBody("/s1/getextendroles")).isEqualTo(roles);
	}

}
