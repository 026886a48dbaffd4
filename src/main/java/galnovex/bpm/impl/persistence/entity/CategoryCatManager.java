package galnovex.bpm.impl.persistence.entity;

import java.util.List;
import java.util.Map;

import galnovex.bpm.engine.category.Category;
import galnovex.bpm.engine.category.CategoryQuery;
import galnovex.bpm.engine.category.impl.CategoryQueryImpl;
import galnovex.bpm.web.core.Page;

/**服务层级*/
public interface CategoryCatManager {
	/**创建一个服务器内存里面级别的Category*/
	Category createNewCategory(String categoryId);
	/**向数据库插入一条目录信息*/
	void insertCategory(Category category);
	/**更新一列信息*/
	void updateCategory(Category category);
	/**根据categoryId查询相对应的Category*/
	Category findCategory(String categoryId);
	/**根据多个Id查询Category*/
	List<Category> findCategory(String[] ids);
	/**根据id删除指定的Category*/
	void deleteCategory(String categoryId);
	/**删除多个Category*/
	void deleteAllCategory(Category[] categories);
	/**新的一条查询*/
	CategoryQuery createNewCategoryQuery();
	/**一条Query语句查询*/
	List<Category> findCategoryByQueryCriteria(CategoryQueryImpl query,int firstResult,int maxResults);
	/**一条Query语句查询*/
	List<Category> findCategoryByQueryCriteria(CategoryQueryImpl query,Page page);
	/**查询一条语句的数据条数*/
	long findCategoryCountByQueryCriteria(CategoryQueryImpl query);
	/**本地查询*/
	List<Category> findCategorysByNativeQuery(Map<String,Object> parameterMap,int firstResult,int maxResults);
	/**返回本地查询数据总的条数*/
	long findCategoryCountByNativeQuery(Map<String,Object> parameterMap,int firstResult,int maxResults);
	/**是否是新的Category*/
	boolean isNewCategory(Category category);
}
