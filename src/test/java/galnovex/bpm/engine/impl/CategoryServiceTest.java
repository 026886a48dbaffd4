/*
 * Exercises the category service, its query builder and the two entity managers against the real
 * database. Every test writes categories under a random type and restricts its queries to that
 * type, so each test sees only its own rows whatever is already stored.
 */
package galnovex.bpm.engine.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import galnovex.bpm.engine.BpmException;
import galnovex.bpm.engine.BpmIllegalArgumentException;
import galnovex.bpm.engine.category.Category;
import galnovex.bpm.engine.category.CategoryQuery;
import galnovex.bpm.impl.persistence.entity.CategoryEntityManager;
import galnovex.bpm.impl.persistence.entity.ReProCategoryEntity;
import galnovex.bpm.impl.persistence.entity.ReProCategoryEntityManager;
import galnovex.bpm.web.core.Page;

class CategoryServiceTest {

	/**
	 * JUnit creates a fresh instance for each test method, so both fields, the type included, are
	 * new for each test.
	 */
	CategoryServiceImpl service = new CategoryServiceImpl();
	/** Every test saves its categories under a type of its own. */
	String type = UUID.randomUUID().toString();

	/**
	 * Saves a category with a random id, the test's type, creator admin and parent root; the other
	 * values come from the caller.
	 */
	Category save(String code, String name, int priority, Date createTime) {
		Category category = service.newCategory(UUID.randomUUID().toString());
		category.setCode(code);
		category.setName(name);
		category.setPriority(priority);
		category.setType(type);
		category.setCreateTime(createTime);
		category.setCreator("admin");
		category.setParent("root");
		service.saveCategory(category);
		return category;
	}

	CategoryQuery query() {
		return service.createCategoryQuery().categoryType(type);
	}

	static List<String> codes(List<Category> categories) {
		List<String> codes = new ArrayList<String>();
		for (Category category : categories) {
			codes.add(category.getCode());
		}
		return codes;
	}

	@Test
	void savesUpdatesAndDeletes() {
		Category hr = save("HR", "Human resources", 1, new Date());
		Category stored = query().categoryId(hr.getId()).singleResult();
		assertThat(stored.getName()).isEqualTo("Human resources");
		// A newly saved category reads back as enabled.
		assertThat(stored.isEnable()).isTrue();
		stored.setName("People");
		// Saving a stored category again updates it, so exactly one row then has the new name.
		service.saveCategory(stored);
		assertThat(query().categoryName("People").count()).isEqualTo(1);
		service.deleteCategory(hr.getId());
		assertThat(query().count()).isZero();
		Category a = save("A", "a", 1, new Date());
		Category b = save("B", "b", 1, new Date());
		// deleteAllCategory takes the category objects, not their ids.
		service.deleteAllCategory(new Category[] { a, b });
		assertThat(query().list()).isEmpty();
	}

	@Test
	void queriesByEachCriterion() {
		// The cutoff used below, 1300000000000 ms, lies between these two creation times, so
		// createAfter and createBefore each match one category.
		Date early = new Date(1000000000000L);
		Date late = new Date(1600000000000L);
		Category hr = save("0010", "Human resources", 1, early);
		Category it = save("0020", "IT services", 2, late);
		assertThat(codes(query().categoryIds(new String[] { hr.getId(), it.getId() }).list())).hasSize(2);
		assertThat(codes(query().categoryCode("0020").list())).containsExactly("0020");
		assertThat(codes(query().categoryCodeLike("001%").list())).containsExactly("0010");
		assertThat(codes(query().categoryPriority(2).list())).containsExactly("0020");
		assertThat(codes(query().categoryNameLike("Human%").list())).containsExactly("0010");
		// A category matches when any one keyword is found in it: servi finds only IT services,
		// while 001 and IT each find one category.
		assertThat(codes(query().categoryKeyWords(new String[] { "servi", "nothing" }).list())).containsExactly("0020");
		assertThat(codes(query().categoryKeyWords(new String[] { "001", "IT" }).orderByCategoryCode(true).list()))
				.containsExactly("0010", "0020");
		assertThat(codes(query().categoryParent("root").categoryQueryCreator("admin").list())).hasSize(2);
		assertThat(codes(query().categoryQueryCreateAfter(new Date(1300000000000L)).list())).containsExactly("0020");
		assertThat(codes(query().categoryQueryCreateBefore(new Date(1300000000000L)).list())).containsExactly("0010");
		// Both categories are enabled, so unable counts none.
		assertThat(query().unable().count()).isZero();
		assertThat(query().enable().count()).isEqualTo(2);
	}

	@Test
	void ordersAndPages() {
		for (int i = 0; i < 25; i++) {
			// Codes C00 to C24; even i get priority 0 and odd i priority 1.
			save(String.format("C%02d", i), "n", i % 2, new Date());
		}
		// Offset 20 with limit 10 over 25 rows leaves only the last five.
		List<String> thirdPage = codes(query().orderByCategoryCode(true).page(new Page(20, 10)).list());
		assertThat(thirdPage).containsExactly("C20", "C21", "C22", "C23", "C24");
		// Descending priority puts the odd codes first, and descending code then gives C23, C21,
		// C19.
		List<String> byPriority = codes(query().orderByCategoryPriority(false).orderByCategoryCode(false)
				.page(new Page(0, 3)).list());
		assertThat(byPriority).containsExactly("C23", "C21", "C19");
		// count ignores the page and still reports 25.
		assertThat(query().page(new Page(0, 3)).count()).isEqualTo(25);
		// A negative offset is refused when the list is read.
		assertThatThrownBy(() -> query().page(new Page(-2, 3)).list()).isInstanceOf(BpmIllegalArgumentException.class);
	}

	@Test
	void singleResultIsNullForNoneAndAnErrorForMany() {
		// No match gives null, while two matches raise BpmException.
		assertThat(query().singleResult()).isNull();
		save("A", "a", 1, new Date());
		save("B", "b", 1, new Date());
		assertThatThrownBy(() -> query().singleResult()).isInstanceOf(BpmException.class);
	}

	@Test
	void buildersRefuseNull() {
		CategoryQuery query = service.createCategoryQuery();
		// Each builder checks its argument at once: a null id, an empty id array, a negative
		// priority or null keywords all throw.
		assertThatThrownBy(() -> query.categoryId(null)).isInstanceOf(BpmIllegalArgumentException.class);
		assertThatThrownBy(() -> query.categoryIds(new String[0])).isInstanceOf(BpmIllegalArgumentException.class);
		assertThatThrownBy(() -> query.categoryPriority(-1)).isInstanceOf(BpmIllegalArgumentException.class);
		assertThatThrownBy(() -> query.categoryKeyWords(null)).isInstanceOf(BpmIllegalArgumentException.class);
	}

	@Test
	void managerFindsByIdsAndNativeQuery() {
		CategoryEntityManager manager = new CategoryEntityManager();
		Category hr = save("HR", "Human resources", 1, new Date());
		Category it = save("IT", "IT services", 2, new Date());
		assertThat(manager.findCategory(hr.getId()).getCode()).isEqualTo("HR");
		assertThat(manager.findCategory(new String[] { hr.getId(), it.getId() })).hasSize(2);
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The native query text uses #{type} placeholders, filled from the same map.
		parameters.put("sql", "select * from BPM_RE_CATEGORY where TYPE_ = #{type} order by CODE_");
		parameters.put("type", type);
		// Rows come ordered HR then IT, and firstResult 1 skips HR.
		assertThat(codes(manager.findCategorysByNativeQuery(parameters, 1, 10))).containsExactly("IT");
		parameters.put("sql", "select count(*) from BPM_RE_CATEGORY where TYPE_ = #{type}");
		// The count statement sees both of this test's categories.
		assertThat(manager.findCategoryCountByNativeQuery(parameters, 0, 10)).isEqualTo(2);
	}

	@Test
	void linksProcessDefinitionsToACategory() {
		ReProCategoryEntityManager manager = new ReProCategoryEntityManager();
		ReProCategoryEntity link = new ReProCategoryEntity(UUID.randomUUID().toString());
		// The test's type serves as the category id, so only this test's link is found.
		link.setCAT_ID(type);
		link.setPROCDEF_ID("leave:1:1");
		manager.insertReProCategory(link);
		List<ReProCategoryEntity> links = manager.selectReProCategoryByCatId(type);
		assertThat(links).hasSize(1);
		assertThat(links.get(0).getPROCDEF_ID()).isEqualTo("leave:1:1");
	}

}
