/*
 * Gives persistence managers a MyBatis SqlSession opened lazily from a SqlSessionFactory, which
 * comes from BaseDao unless one is injected. The session is created once per manager and reused,
 * so all writes and the commit method act on that one session.
 */
package galnovex.bpm.impl.persistence.entity;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

import galnovex.bpm.engine.BpmIllegalArgumentException;
import galnovex.bpm.web.db.dao.BaseDao;

public abstract class BasicManager {
	
	//前缀，默认为空
	String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	/**
	 * firstResult is the first row and maxResults the number of rows; neither may be negative.
	 */
	public void checkRowBoundsParam(int firstResult, int maxResults) {
		// Zero is allowed for both; for example (0, 0) passes and (-1, 10) throws.
		if(firstResult < 0 || maxResults < 0)
		{
			throw new BpmIllegalArgumentException("firstResult and maxResults can not be negative");
		}
	}
	
	public void commit() {
		// Commits whatever the shared session has done since its last commit.
		getSqlSession().commit();
	}
	
	
	SqlSessionFactory sqlSessionFactory = null;

	public SqlSessionFactory getSqlSessionFactory() {
		if(sqlSessionFactory == null)
		{
			// The factory is built only when no factory was set beforehand.
			sqlSessionFactory = new BaseDao().getSqlSessionFactory();
		}
		return sqlSessionFactory;
	}

	public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
	
	SqlSession sqlSession = null;

	public SqlSession getSqlSession() {
		if(sqlSession == null)
		{
			// Opened once on first use; setting a session beforehand bypasses the factory
			// entirely.
			sqlSession = getSqlSessionFactory().openSession();
		}
		return sqlSession;
	}

	public void setSqlSession(SqlSession sqlSession) {
		this.sqlSession = sqlSession;
	}
	
	
}
