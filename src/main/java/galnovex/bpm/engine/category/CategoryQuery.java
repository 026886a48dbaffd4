/*
 * A chainable category search: each filter, sort and page method returns the query so calls can be
 * strung together. list, count or singleResult then runs it.
 */
package galnovex.bpm.engine.category;

import java.util.Date;
import java.util.List;

import galnovex.bpm.web.core.Page;

/**
 * 不限制底层实现使用的什么查询
 * 1.单条的查询
 *
 */
public interface CategoryQuery {
	/**查询指定categoryId的Category*/
	CategoryQuery categoryId(String id);
	/**查询多个Category*/
	CategoryQuery categoryIds(String[] ids);
	/**查询指定Code的Category*/
	CategoryQuery categoryCode(String code);
	/**根据Category的优先级查询*/
	CategoryQuery categoryPriority(int priority);
	/**根据codeLike来查Category  like 0010%*/
	CategoryQuery categoryCodeLike(String codeLike);
	/**根据查名字name查询*/
	CategoryQuery categoryName(String name);
	/**根据名字name的like字句查询*/
	CategoryQuery categoryNameLike(String nameLike);
	/**根据关键字查询*/
	CategoryQuery categoryKeyWords(String[] keyWords);
	/**根据类型查询Category*/
	CategoryQuery categoryType(String type);
	/**获取父节点查询*/
	CategoryQuery categoryParent(String parent);
	/**在categoryQueryCreateAfter时间之后创建的*/
	CategoryQuery categoryQueryCreateAfter(Date createTimeAfter);
	/**在categoryQueryCreateBefore之前创建的*/
	CategoryQuery categoryQueryCreateBefore(Date createTimeBefore);
	/**获取创建者查询*/
	CategoryQuery categoryQueryCreator(String creator);
	/**排除无效的*/
	CategoryQuery enable();
	/**只查询无效的*/
	CategoryQuery unable();
	/**排序 */
	CategoryQuery orderByCategoryPriority(boolean order);
	/**
	 * In the implementation the flag is passed to putOrderBy as isAsc, so true asks for ascending
	 * order.
	 */
	CategoryQuery orderByCategoryCreateTime(boolean order);
	/**
	 * Same flag meaning as the create-time ordering.
	 */
	CategoryQuery orderByCategoryCode(boolean order);
	/**设置分页查询部分的信息*/
	CategoryQuery page(Page page);
	/**获取结果集合*/
	List<Category> list();
	
	/**
	 * Counts the rows that match the filters; the implementation passes no offset or limit to this
	 * count.
	 */
	long count();
	/**获取单一结果*/
	Category singleResult();
}
