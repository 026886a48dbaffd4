/*
 * Base of project queries that run as engine commands. A subclass collects criteria through fluent
 * methods that return its own type T. count and list then wrap executeCount or executeList in a
 * command, so each runs with a CommandContext that holds an open database session.
 * setCommandExecutor must be called before either count or list.
 */
package com.galnovex.bpm.core.cmdimpl;

import com.galnovex.bpm.core.base.Query;

import java.io.Serializable;
import java.util.List;

import org.activiti.engine.impl.Page;
import org.activiti.engine.impl.interceptor.CommandContext;
import org.activiti.engine.impl.interceptor.CommandExecutor;
import org.apache.ibatis.session.RowBounds;

/**
 * Runs the query as a command of the engine; the mapper statements read tenantId and orderByColumns.
 */
public abstract class AbstractQueryImpl<T extends Query<?, ?>, U> implements Query<T, U>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a deserialized query has no executor and needs one set again before count or
	 * list.
	 */
	protected transient CommandExecutor commandExecutor;
	protected String tenantId;
	protected String orderByColumns;

	public void setCommandExecutor(CommandExecutor commandExecutor) {
		this.commandExecutor = commandExecutor;
	}

	@SuppressWarnings("unchecked")
	public T tenantId(String tenantId) {
		this.tenantId = tenantId;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T orderBy(String column) {
		// Appends with a comma separator: orderBy("a") then orderBy("b") gives "a, b", and the
		// column text is used unchanged.
		orderByColumns = orderByColumns == null ? column : orderByColumns + ", " + column;
		return (T) this;
	}

	@Override
	public long count() {
		return commandExecutor.execute(commandContext -> executeCount(commandContext));
	}

	@Override
	public List<U> list() {
		// Passing no page makes getRowBounds return RowBounds.DEFAULT, so list reads every
		// matching row.
		return commandExecutor.execute(commandContext -> executeList(commandContext, null));
	}

	protected RowBounds getRowBounds(Page page) {
		return page == null ? RowBounds.DEFAULT : new RowBounds(page.getFirstResult(), page.getMaxResults());
	}

	public abstract long executeCount(CommandContext commandContext);

	public abstract List<U> executeList(CommandContext commandContext, Page page);
}
