/*
 * Runs category reads and writes as MyBatis statements named by string ids on the inherited shared
 * session. Each insert, update or delete commits immediately after its statement. Query searches
 * receive the CategoryQueryImpl object as the statement parameter, with paging turned into
 * RowBounds. A -1 offset or limit yields an empty list, and any other negative value is refused.
 */
package galnovex.bpm.impl.persistence.entity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.RowBounds;

import galnovex.bpm.engine.category.Category;
import galnovex.bpm.engine.category.CategoryQuery;
import galnovex.bpm.engine.category.impl.CategoryQueryImpl;
import galnovex.bpm.web.core.Page;

public class CategoryEntityManager extends BasicManager implements CategoryCatManager{

	@Override
	public Category createNewCategory(String id) {
		return new CategoryEntity(id);
	}

	@Override
	public void insertCategory(Category category) {
		getSqlSession().insert("insertCategory",category);
		// Commits straight after the statement, so each write is its own transaction.
		commit();
	}

	@Override
	public void updateCategory(Category category) {
		getSqlSession().insert("updateCategory",category);
		commit();
	}

	@Override
	public Category findCategory(String categoryId) {
		// Takes the first row of a list result; when nothing matches, List.get(0) throws
		// IndexOutOfBoundsException.
		return (CategoryEntity) getSqlSession().selectList("selectCategoryById",categoryId).get(0);
	}

	@Override
	public List<Category> findCategory(String[] ids) {
		return getSqlSession().selectList("selectCategoryByIds",ids);
	}

	@Override
	public void deleteCategory(String categoryId) {
		getSqlSession().delete("deleteCategory",categoryId);
		commit();
	}

	@Override
	public void deleteAllCategory(Category[] categories) {
		getSqlSession().delete("deleteAllCategory",categories);
		commit();
	}

	@Override
	public CategoryQuery createNewCategoryQuery() {
		return new CategoryQueryImpl();
	}

	@Override
	public List<Category> findCategoryByQueryCriteria(CategoryQueryImpl query, int firstResult, int maxResults) {
		if(firstResult==-1 || maxResults==-1)
		{
			// -1 is treated as "no rows wanted" and is checked before checkRowBoundsParam, which
			// would otherwise reject it.
			return Collections.EMPTY_LIST;
		}
		checkRowBoundsParam(firstResult, maxResults);
		return getSqlSession().selectList("selectCategoryByQueryCriteria", query, new RowBounds(firstResult, maxResults));
	}

	@Override
	public List<Category> findCategoryByQueryCriteria(CategoryQueryImpl query, Page page) {
		// Without any page the whole result is read: offset 0 and limit Integer.MAX_VALUE.
		int firstResult = 0;
		int maxResults = Integer.MAX_VALUE;
		if(page==null && query!=null)
		{
			// An explicit page argument takes precedence over the query's own page.
			page = query.getPage();
		}
		if(page != null)
		{
			firstResult = page.getOffset();
			maxResults = page.getLimit();
		}
		return findCategoryByQueryCriteria(query, firstResult, maxResults);
	}

	@Override
	public long findCategoryCountByQueryCriteria(CategoryQueryImpl query) {
		// The count statement's result is cast to Long and then unboxed to the primitive return
		// type.
		return (Long)getSqlSession().selectOne("selectCategoryCountByQueryCriteria",query);
	}

	@Override
	public List<Category> findCategorysByNativeQuery(Map<String, Object> parameterMap, int firstResult, int maxResults) {
		if(firstResult==-1 || maxResults==-1)
		{
			return Collections.EMPTY_LIST;
		}
		checkRowBoundsParam(firstResult, maxResults);
		return getSqlSession().selectList("selectCategoryByNativeQuery",parameterMap, new RowBounds(firstResult, maxResults));
	}

	@Override
	public long findCategoryCountByNativeQuery(Map<String, Object> parameterMap, int firstResult, int maxResults) {
		return (Long)getSqlSession().selectOne("selectCategoryCountByNativeQuery",parameterMap);
	}

	@Override
	public boolean isNewCategory(Category category) {
		// Revision 0 marks a category that has not yet been stored; a Category that is not a
		// CategoryEntity makes this cast throw ClassCastException.
		return ((CategoryEntity)category).getRevision()==0;
	}

}
