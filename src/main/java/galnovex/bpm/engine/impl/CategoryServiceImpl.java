/*
 * Implements the category service by forwarding each call to a CategoryCatManager. The manager is
 * either injected through the constructor or the setter, or created lazily as a
 * CategoryEntityManager on first use. saveCategory picks insert or update by asking the manager
 * whether the category is new.
 */
package galnovex.bpm.engine.impl;

import galnovex.bpm.engine.CategoryService;
import galnovex.bpm.engine.category.Category;
import galnovex.bpm.engine.category.CategoryQuery;
import galnovex.bpm.impl.persistence.entity.CategoryCatManager;
import galnovex.bpm.impl.persistence.entity.CategoryEntityManager;

public class CategoryServiceImpl implements CategoryService {
	
	//未指定时默认使用CategoryEntityManager
	private CategoryCatManager categoryCatManager = null;

	public CategoryServiceImpl() {
	}
	
	public CategoryServiceImpl(CategoryCatManager categoryCatManager) {
		this.categoryCatManager = categoryCatManager;
	}
	
	@Override
	public Category newCategory(String categoryId) {
		return getCategoryCatManager().createNewCategory(categoryId);
	}

	@Override
	public void saveCategory(Category category) {
		// With CategoryEntityManager this means revision 0, so a category whose revision was never
		// raised is inserted and any other is updated.
		if(getCategoryCatManager().isNewCategory(category)){
			getCategoryCatManager().insertCategory(category);
		}
		else{
			updateCategory(category);
		}	
	}

	@Override
	public void updateCategory(Category category) {
		getCategoryCatManager().updateCategory(category);
	}

	@Override
	public void deleteCategory(String categoryId) {
		getCategoryCatManager().deleteCategory(categoryId);
	}

	@Override
	public void deleteAllCategory(Category[] categories) {
		getCategoryCatManager().deleteAllCategory(categories);
	}

	@Override
	public CategoryQuery createCategoryQuery() {
		return getCategoryCatManager().createNewCategoryQuery();
	}

	/**
	 * Creates the default manager only if none was injected; a later setter call replaces
	 * whichever manager is current.
	 */
	public CategoryCatManager getCategoryCatManager() {
		if(categoryCatManager == null){
			categoryCatManager = new CategoryEntityManager();
		}
		return categoryCatManager;
	}

	public void setCategoryCatManager(CategoryCatManager categoryCatManager) {
		this.categoryCatManager = categoryCatManager;
	}

}
