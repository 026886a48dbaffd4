package galnovex.bpm.web.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseQueryParam {

	protected Page page;

	private final Map<String, Boolean> orderBys = new LinkedHashMap<String, Boolean>();

	public Page getPage() {
		return page;
	}

	/** Without a page the whole result is read. */
	public int getOffset() {
		return page == null ? 0 : page.getOffset();
	}

	public int getLimit() {
		return page == null ? Integer.MAX_VALUE : page.getLimit();
	}

	public void putOrderBy(String column, boolean isAsc) {
		orderBys.put(column, isAsc);
	}

	/** The order by columns in the order they were put, or null when none was put. */
	public String getOrderByColumns() {
		if (orderBys.isEmpty()) {
			return null;
		}
		StringBuilder columns = new StringBuilder();
		for (Map.Entry<String, Boolean> orderBy : orderBys.entrySet()) {
			columns.append(columns.length() == 0 ? "" : ", ").append(orderBy.getKey())
					.append(orderBy.getValue() ? " asc" : " desc");
		}
		return columns.toString();
	}

}
