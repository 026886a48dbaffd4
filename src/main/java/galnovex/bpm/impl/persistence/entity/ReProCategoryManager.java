/*
 * Declares inserting a ReProCategoryEntity and listing these entities by category id.
 */
package galnovex.bpm.impl.persistence.entity;

import java.util.List;

public interface ReProCategoryManager {
	
	void insertReProCategory(ReProCategoryEntity reProCat);
	
	List<ReProCategoryEntity> selectReProCategoryByCatId(String catID);

}
