package galnovex.bpm.engine;

import galnovex.bpm.engine.category.Category;
import galnovex.bpm.engine.category.CategoryQuery;

/**
 * 此类的主要作用：
 * （1）对外开放查询条件和相关的处理
 * （2）考虑代码库的持久，对引入的工具需要做一层包裹，方便以后代码库替换
 */
public interface CategoryService {
	/**
	 * 创建一个指定ID的Category
	 * @param categoryId 
	 * @return
	 */
	Category newCategory(String categoryId);
	
	/**
	 * 1.判断是否是新的Category
	 * （1）--是：插入数据库的操作
	 * （2）--否：更新数据库的操作
	 * @param category
	 */
	void saveCategory(Category category);
	
	/**更新Category*/
	void updateCategory(Category category);
	
	/**删除一条给定ID的Category*/
	void deleteCategory(String categoryId);
	
	/**删除多条Category*/
	void deleteAllCategory(Category[] categories);
	
	/**返回CategoryQuery，CategoryQuery里面的核心函数是list()和singleResult()函数，
	 * 这两个分别是得到集合和单个对象(即得到有一个对象，可能会出错)*/
	CategoryQuery createCategoryQuery();
}
