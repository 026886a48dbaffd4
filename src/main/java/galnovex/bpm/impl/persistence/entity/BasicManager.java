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
	 * Only checks the order of the two values, for example (20, 10) throws and (10, 20) passes.
	 */
	public void checkRowBoundsParam(int firstResult, int maxResults) {
		if(firstResult > maxResults)
		{
			throw new BpmIllegalArgumentException("firstResult can not bigger than maxResults");
		}
	}
	
	/**
	 * Commits the session from getSqlSession(), opening one first if none exists yet.
	 */
	public void commit() {
		getSqlSession().commit();
	}
	
	
	SqlSessionFactory sqlSessionFactory = null;

	public SqlSessionFactory getSqlSessionFactory() {
		if(sqlSessionFactory == null)
		{
			// A default factory from BaseDao is used when none was injected.
			sqlSessionFactory = new BaseDao().getSqlSessionFactory();
		}
		return sqlSessionFactory;
	}

	public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
	
	SqlSession sqlSession = null;

	/**
	 * Opened once and reused by every later call on this manager.
	 */
	public SqlSession getSqlSession() {
		if(sqlSession == null)
		{
			sqlSession = getSqlSessionFactory().openSession();
		}
		return sqlSession;
	}

	public void setSqlSession(SqlSession sqlSession) {
		this.sqlSession = sqlSession;
	}
	
	
}
