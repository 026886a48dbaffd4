package galnovex.bpm.web.core;

import java.io.Serializable;

/**
 * offset is the first row, limit the number of rows on the page.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int offset;
	private final int limit;

	public Page(int offset, int limit) {
		this.offset = offset;
		this.limit = limit;
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}

}
