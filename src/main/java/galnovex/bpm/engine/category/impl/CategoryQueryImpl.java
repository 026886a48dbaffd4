/*
 * Holds the filter, sort and paging state of one category search and runs it through a
 * CategoryEntityManager. Each filter method rejects a missing argument with
 * BpmIllegalArgumentException, stores the value in a field and returns this, so calls chain. The
 * whole object is then handed to the persistence layer as the statement parameter. list and
 * singleResult fetch rows using the inherited getOffset and getLimit as row bounds. count runs a
 * separate count statement. Sort requests are recorded through the inherited putOrderBy.
 */
package galnovex.bpm.engine.category.impl;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import galnovex.bpm.engine.BpmException;
import galnovex.bpm.engine.BpmIllegalArgumentException;
import galnovex.bpm.engine.category.Category;
import galnovex.bpm.engine.category.CategoryQuery;
import galnovex.bpm.impl.persistence.entity.CategoryEntityManager;
import galnovex.bpm.web.core.BaseQueryParam;
import galnovex.bpm.web.core.Page;

/**
 * Serializable so a built query can be kept or sent as a single value; the field values form the
 * statement's parameter object.
 */
public class CategoryQueryImpl extends BaseQueryParam implements CategoryQuery ,Serializable {

	private static final long serialVersionUID = 1L;
	
	protected String id;
	protected String[] ids;
	protected int revision;
	protected String code;
	protected String codeLike;
	protected String name;
	protected String nameLike;
	protected String type;
	/**
	 * -1 means no priority filter has been set, which is why categoryPriority refuses -1.
	 */
	protected int priority = -1;
	protected Date createTimeAfter;
	protected Date createTimeBefore;
	protected String creator;
	protected String parent;
	/**
	 * Defaults to true, so a fresh query excludes disabled categories unless unable() is called.
	 */
	protected boolean enable = true;
	protected String tenantId;
	//关键字查询条件
	protected String[] keyWords;
	
	/**
	 * Sort keys passed to the inherited putOrderBy by the three orderBy methods.
	 */
	public static final String PRIORITY = "PRIORITY_";
	public static final String CODE = "CODE_";
	public static final String CREATETIME = "CREATE_TIME_";
	
	@Override
	public CategoryQuery categoryId(String id) {
		if(null == id){
			throw new BpmIllegalArgumentException("Provided id is null");
		}
		this.id = id;
		return this;
	}

	@Override
	public CategoryQuery categoryIds(String[] ids) {
		// An empty array is refused as well as null, so a stored id list always has at least one
		// entry.
		if(null == ids || ids.length == 0){
			throw new BpmIllegalArgumentException("Provided ids is null");
		}
		this.ids = ids;
		return this;
	}

	@Override
	public CategoryQuery categoryPriority(int priority) {
		// An int cannot be null, so the unset marker -1 is the value refused here.
		if(-1 == priority){
			throw new BpmIllegalArgumentException("Provided priority is null");
		}
		this.priority = priority;
		return this;
	}

	@Override
	public CategoryQuery categoryCode(String code) {
		if(null == code){
			throw new BpmIllegalArgumentException("Provided code is null");
		}
		this.code = code;
		return this;
	}

	@Override
	public CategoryQuery categoryKeyWords(String[] keyWords) {
		// Only null is refused; an empty keyword array is stored as given.
		if(null == keyWords){
			throw new BpmIllegalArgumentException("Provided keyWords is null");
		}
		this.keyWords = keyWords;
		return this;
	}

	@Override
	public CategoryQuery categoryCodeLike(String codeLike) {
		if(null == codeLike){
			throw new BpmIllegalArgumentException("Provided code is null");
		}
		// The pattern is stored unchanged; no wildcard is added here, so the caller supplies it,
		// for example 0010%.
		this.codeLike = codeLike;
		return this;
	}

	@Override
	public CategoryQuery categoryName(String name) {
		if(name == null){
			throw new BpmIllegalArgumentException("Provided name is null");
		}
		this.name = name;
		return this;
	}

	@Override
	public CategoryQuery categoryNameLike(String nameLike) {
		if(nameLike == null){
			throw new BpmIllegalArgumentException("Provided name is null");
		}
		this.nameLike = nameLike;
		return this;
	}

	@Override
	public CategoryQuery categoryType(String type) {
		if(type == null){
			throw new BpmIllegalArgumentException("Provided type is null");
		}
		this.type = type;
		return this;
	}

	@Override
	public CategoryQuery categoryParent(String parent) {
		if(parent == null){
			throw new BpmIllegalArgumentException("Provided parent is null");
		}
		this.parent = parent;
		return this;
	}

	@Override
	public CategoryQuery categoryQueryCreateAfter(Date createTimeAfter) {
		if(createTimeAfter == null){
			throw new BpmIllegalArgumentException("Provided createTime is null");
		}
		this.createTimeAfter = createTimeAfter;
		return this;
	}

	@Override
	public CategoryQuery categoryQueryCreateBefore(Date createTimeBefore) {
		if(createTimeBefore == null){
			throw new BpmIllegalArgumentException("Provided createTime is null");
		}
		this.createTimeBefore = createTimeBefore;
		return this;
	}

	@Override
	public CategoryQuery categoryQueryCreator(String creator) {
		if(creator == null){
			throw new BpmIllegalArgumentException("Provided creator is null");
		}
		this.creator = creator;
		return this;
	}

	@Override
	public CategoryQuery enable() {
		// enable and unable write the same flag, so whichever is called last decides.
		this.enable = true;
		return this;
	}

	@Override
	public CategoryQuery unable() {
		this.enable = false;
		return this;
	}

	@Override
	public CategoryQuery orderByCategoryPriority(boolean isAsc) {
		// Each call adds one sort key; the order of the calls is passed through putOrderBy.
		putOrderBy(PRIORITY, isAsc);
		return this;
	}

	@Override
	public CategoryQuery orderByCategoryCreateTime(boolean isAsc) {
		putOrderBy(CREATETIME, isAsc);
		return this;
	}

	@Override
	public CategoryQuery orderByCategoryCode(boolean isAsc) {
		putOrderBy(CODE, isAsc);
		return this;
	}

	@Override
	public CategoryQuery page(Page page) {
		this.page = page;
		return this;
	}

	@Override
	public List<Category> list() {
		// The manager returns an empty list when the offset or the limit is -1, and throws
		// BpmIllegalArgumentException for any other negative value.
		return getCategoryEntityManager().findCategoryByQueryCriteria(this,getOffset(),getLimit());
	}

	@Override
	public long count() {
		return getCategoryEntityManager().findCategoryCountByQueryCriteria(this);
	}

	@Override
	public Category singleResult() {
		// Runs the same paged fetch as list, so when a page is set only rows inside that page are
		// examined.
		List<Category> categories = getCategoryEntityManager().findCategoryByQueryCriteria(this,getOffset(),getLimit());
		if(categories == null || categories.size() == 0){
			return null;
		}
		else if(categories.size() == 1){
			return categories.get(0);
		}
		else if(categories.size() > 1){
			// Two or more matches make this an error instead of picking one.
			throw new BpmException("result is more than 1");
		}
		return null;
	}
	
	/**
	 * Each query object creates its own CategoryEntityManager on first use, separate from any
	 * manager given to CategoryServiceImpl.
	 */
	private CategoryEntityManager getCategoryEntityManager() {
		if(categoryEntityManager == null) {
			categoryEntityManager = new CategoryEntityManager();
		}
		return categoryEntityManager;
	}
	
	private CategoryEntityManager categoryEntityManager = null;

}
