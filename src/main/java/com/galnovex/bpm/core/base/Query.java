/*
 * Query contract that returns either the match count or the rows of type U; T names the concrete
 * query type.
 */
package com.galnovex.bpm.core.base;

import java.util.List;

public interface Query<T extends Query<?, ?>, U> {

	long count();

	List<U> list();
}
