/*
 * Integration test that runs the reference picker endpoints of the BPM server through MockMvc
 * against one engine database, seeded once before all tests. The seed rows spread orgs, users,
 * groups and roles over tenants p1 and p2, so each check can also show that the other tenant's
 * rows stay out. Tests post JSON through `call` and turn answers into ordered id lists with `ids`.
 * The model and process definition tests create their own rows through RepositoryService.
 */
package org.activiti.rest.editor.reference;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galnovex.bpm.server.BpmServerApplication;
import com.galnovex.bpm.server.BpmServiceUtils;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Model;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(classes = BpmServerApplication.class)
@AutoConfigureMockMvc
class ReferencePickersTest {

    @Autowired
    MockMvc mvc;
    @Autowired
    RepositoryService repositoryService;

    /**
     * Being static, this runs without the injected beans, so it reaches the data source through
     * the engine configuration that BpmServiceUtils exposes.
     */
    @BeforeAll
    static void loadDirectory() throws Exception {
        try (Connection connection = BpmServiceUtils.getBpmEngineConfiguration().getDataSource().getConnection();
                Statement statement = connection.createStatement()) {
            // Autocommit makes the inserts visible to the connections the endpoints use once this
            // one closes.
            connection.setAutoCommit(true);
            // Values are positional, so they must follow the table's column order; o2 and o3 hang
            // under root o1 in p1, while o9 is a p2 root that p1 queries must never return.
            statement.execute("insert into BPM_ORG values ('o1', 'HQ', 'Head office', null, 'p1'), "
                    + "('o2', 'SALES', 'Sales', 'o1', 'p1'), ('o3', 'OPS', 'Operations', 'o1', 'p1'), ('o9', 'X', 'Other', null, 'p2')");
            // o2 holds u2 and u3 and o3 holds u4, so selecting o2 and o3 yields three users.
            statement.execute("insert into BPM_USER values ('u1', 'alice', 'Alice', 'o1', 'p1'), ('u2', 'bob', 'Bob', 'o2', 'p1'), "
                    + "('u3', 'carol', 'Carol', 'o2', 'p1'), ('u4', 'dave', 'Dave', 'o3', 'p1'), ('u9', 'zed', 'Zed', 'o9', 'p2')");
            // g2 is nested under g1, which gives the group tree one level of children.
            statement.execute("insert into BPM_USER_GROUP values ('g1', 'APPROVERS', 'Approvers', null, 'p1'), "
                    + "('g2', 'SENIOR', 'Senior', 'g1', 'p1'), ('g9', 'G9', 'Other', null, 'p2')");
            // u1 belongs to g1 and u4 to g2, so listing both groups returns exactly those two
            // users.
            statement.execute("insert into BPM_USER_GROUP_MEMBER values ('g1', 'u1'), ('g2', 'u4'), ('g9', 'u9')");
            // Each tenant gets one role, so the returned id shows which tenant the endpoint used.
            statement.execute("insert into BPM_ROLE values ('r1', 'MGR', 'Manager', 'p1'), ('r9', 'CLERK', 'Clerk', 'p2')");
        }
    }

    /**
     * The response status is not checked, so a failing endpoint surfaces as a failed assertion on
     * the content.
     */
    String call(MockHttpServletRequestBuilder request, String json) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse()
                .getContentAsString();
    }

    /** The ids of a tree, or of a grid's content, with the grid's totalElements last. */
    static List<String> ids(String answer) throws Exception {
        JsonNode node = new ObjectMapper().readTree(answer);
        List<String> ids = new ArrayList<String>();
        // A grid answer is an object whose rows sit in "content"; a tree answer is itself the
        // array of nodes.
        for (JsonNode item : node.has("content") ? node.get("content") : node) {
            ids.add(item.get("id").asText());
        }
        // Appending the total as one more entry lets a single containsExactly check both the page
        // rows and the count.
        if (node.has("totalElements")) {
            ids.add("total=" + node.get("totalElements").asText());
        }
        return ids;
    }

    @Test
    void modelGridSearchesAndPages() throws Exception {
        for (String name : new String[] { "Picker A", "Picker B", "Picker C" }) {
            Model model = repositoryService.newModel();
            model.setName(name);
            model.setKey(name.replace(' ', '_'));
            repositoryService.saveModel(model);
        }
        // With two rows per page, page 2 holds only the third match, Picker C, while totalElements
        // still counts all three.
        String answer = mvc.perform(get("/reference/model?pageSize=2&currentPage=2&searchText=Picker")).andReturn()
                .getResponse().getContentAsString();
        assertThat(answer).contains("\"name\":\"Picker C\"").contains("\"totalElements\":3");
    }

    @Test
    void procDefGridOfTheTenant() throws Exception {
        // The same process is deployed to both tenants, so a total of 1 proves the p1 filter.
        for (String tenant : new String[] { "p1", "p2" }) {
            repositoryService.createDeployment().tenantId(tenant).addString("pick.bpmn20.xml",
                    "<definitions xmlns='http://www.omg.org/spec/BPMN/20100524/MODEL' targetNamespace='t'>"
                            + "<process id='pick' name='Pick'><startEvent id='s'/></process></definitions>").deploy();
        }
        String answer = mvc.perform(get("/reference/procdef?pageSize=10&currentPage=1&tenantId=p1")).andReturn()
                .getResponse().getContentAsString();
        assertThat(answer).contains("\"code\":\"pick\"").contains("\"tenantId\":\"p1\"").contains("\"totalElements\":1");
    }

    @Test
    void orgTreeLoadsRootsThenChildren() throws Exception {
        // Without nodeType and pk only the tenant's roots come back: o1, not o9.
        assertThat(ids(call(post("/reference/org_view/tree"), "{\"tenantId\":\"p1\"}"))).containsExactly("o1");
        String children = call(post("/reference/org_view/tree"), "{\"tenantId\":\"p1\",\"nodeType\":\"Org\",\"pk\":\"o1\"}");
        // containsExactly is order-sensitive, so this also pins the order of the children.
        assertThat(ids(children)).containsExactly("o3", "o2");
        assertThat(children).contains("\"pId\":\"o1\"", "\"nodeType\":\"Org\"", "\"isParent\":true", "\"canselect\":true");
    }

    @Test
    void userViewListsTheUsersOfTheChosenOrgs() throws Exception {
        assertThat(ids(mvc.perform(get("/reference/user_view/tree?tenantId=p1&nodeType=Org&pk=o1")).andReturn()
                .getResponse().getContentAsString())).containsExactly("o3", "o2");
        // treeSelecteds is a JSON array held inside a string, hence the escaped quotes; o2 and o3
        // give u2, u3, u4, and page 2 of size 1 holds u3.
        String grid = call(post("/reference/user_view/grid?pageSize=1&currentPage=2"),
                "{\"treeSelecteds\":\"[{\\\"id\\\":\\\"o2\\\",\\\"tenantId\\\":\\\"p1\\\"},{\\\"id\\\":\\\"o3\\\"}]\"}");
        assertThat(ids(grid)).containsExactly("u3", "total=3");
    }

    @Test
    void userGroupViewListsTheMembersOfTheChosenGroups() throws Exception {
        assertThat(ids(mvc.perform(get("/reference/usergroup_view/tree?tenantId=p1")).andReturn().getResponse()
                .getContentAsString())).containsExactly("g1");
        // Asking for the children of g1 returns its nested group g2.
        assertThat(ids(mvc.perform(get("/reference/usergroup_view/tree?tenantId=p1&nodeType=organization&pk=g1"))
                .andReturn().getResponse().getContentAsString())).containsExactly("g2");
        // Selecting g1 and g2 lists the members of both groups: u1 and u4.
        String grid = call(post("/reference/usergroup_view/grid?pageSize=10&currentPage=1&tenantId=p1"),
                "{\"treeSelecteds\":\"[{\\\"pk\\\":\\\"g1\\\"},{\\\"pk\\\":\\\"g2\\\"}]\"}");
        assertThat(ids(grid)).containsExactly("u1", "u4", "total=2");
    }

    @Test
    void userGroupTreeAndGrid() throws Exception {
        String children = call(post("/reference/usergroup/tree"), "{\"tenantId\":\"p1\",\"nodeType\":\"Group\",\"pk\":\"g1\"}");
        assertThat(ids(children)).containsExactly("g2");
        // g2 has no child groups, so the node is marked as a leaf.
        assertThat(children).contains("\"nodeType\":\"Group\"", "\"isParent\":false");
        String grid = call(post("/reference/usergroup/grid?pageSize=10&currentPage=1&tenantId=p1"),
                "{\"treeSelecteds\":\"[{\\\"pk\\\":\\\"g2\\\"}]\"}");
        assertThat(ids(grid)).containsExactly("u4", "total=1");
    }

    @Test
    void userTreeListsChildOrgsThenUsers() throws Exception {
        assertThat(ids(mvc.perform(get("/reference/tree/user?tenantId=p1")).andReturn().getResponse()
                .getContentAsString())).containsExactly("o1");
        // Sub-orgs come before users, and u1 is the only user placed directly in o1.
        String children = call(post("/reference/tree/user?tenantId=p1"), "{\"nodeType\":\"organization\",\"pk\":\"o1\"}");
        assertThat(ids(children)).containsExactly("o3", "o2", "u1");
        assertThat(children).contains("\"nodeType\":\"User\",\"isParent\":false,\"canselect\":true,\"nocheck\":false");
    }

    @Test
    void roleTreeTakesTheTenantFromTheHeaderElseTheParameter() throws Exception {
        assertThat(ids(mvc.perform(get("/reference/role_view/tree?tenantId=p1")).andReturn().getResponse()
                .getContentAsString())).containsExactly("r1");
        // The header names p2 and the parameter p1; getting r9 shows the header wins.
        assertThat(ids(call(post("/reference/role_view/tree?tenantId=p1").header("tenantId", "p2"), "{}")))
                .containsExactly("r9");
    }

    @Test
    void searchKeepsMatchingNamesOrCodes() throws Exception {
        // Within o2, "aro" matches Carol but not Bob, so one row and a total of 1 remain.
        String grid = call(post("/reference/user_view/grid?pageSize=10&currentPage=1&searchText=aro&tenantId=p1"),
                "{\"treeSelecteds\":\"[{\\\"id\\\":\\\"o2\\\"}]\"}");
        assertThat(ids(grid)).containsExactly("u3", "total=1");
        // "SAL" matches the code SALES of o2 but nothing in OPS, so o3 is dropped.
        assertThat(ids(call(post("/reference/org_view/tree"), "{\"tenantId\":\"p1\",\"nodeType\":\"Org\",\"pk\":\"o1\",\"searchText\":\"SAL\"}")))
                .containsExactly("o2");
    }

}
