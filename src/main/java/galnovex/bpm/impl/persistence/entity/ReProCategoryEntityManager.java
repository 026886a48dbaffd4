/*
 * Inserts and reads the links between a category and process definitions through named statements.
 * The insert commits at once, but the select does not.
 */
package galnovex.bpm.impl.persistence.entity;

import java.util.List;

public class ReProCategoryEntityManager extends BasicManager implements ReProCategoryManager {

	@Override
	public void insertReProCategory(ReProCategoryEntity reProCat) {
		getSqlSession().insert("insertReProCategory", reProCat);
		commit();
	}

	@Override
	public List<ReProCategoryEntity> selectReProCategoryByCatId(String catID) {
		return getSqlSession().selectList("selectReProCategoryByCatId", catID);
	}

}
