/*
 * Lazily builds and caches a MyBatis SqlSessionFactory that loads Activiti's mapping XML against a
 * DBCP data source configured from db.properties on the classpath. initSqlSessionFactory does the
 * work once per instance, getSqlSessionFactory delegates to it, and setSqlSessionFactory lets a
 * caller inject a factory so that no build happens.
 */
package galnovex.bpm.web.db.dao;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import javax.sql.DataSource;

import org.activiti.engine.ProcessEngines;
import org.activiti.engine.impl.db.IbatisVariableTypeHandler;
import org.activiti.engine.impl.util.ReflectUtil;
import org.activiti.engine.impl.variable.VariableType;
import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.apache.ibatis.builder.xml.XMLConfigBuilder;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.defaults.DefaultSqlSessionFactory;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.apache.ibatis.type.JdbcType;

public class BaseDao {
	/**
	 * Null until first built or injected; once set, both getters return it unchanged.
	 */
	SqlSessionFactory sqlSessionFactory = null;

	public SqlSessionFactory initSqlSessionFactory() {
		if (sqlSessionFactory == null) {
			Reader reader = new InputStreamReader(getMyBatisXmlConfigurationSteam());
			// Starts or fetches Activiti's default engine before the factory is built; the
			// returned engine is not kept.
			ProcessEngines.getDefaultProcessEngine();
		    Properties properties = new Properties();
		    
			// Connection settings are read from db.properties on the classpath
			Properties p = new Properties();
			InputStream is = this.getClass().getResourceAsStream("/db.properties");
			try {
				p.load(is);
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			String driver = p.getProperty("jdbc.driver");
			String url = p.getProperty("jdbc.url");
			// Username and password fall back to empty strings, but driver and url have no
			// default, so a missing key reaches Properties.setProperty as null and throws
			// NullPointerException.
			String username = p.getProperty("jdbc.username", "");
			String password = p.getProperty("jdbc.password", "");
			
			properties.setProperty("driver", driver);
			properties.setProperty("url", url);
			properties.setProperty("username", username);
			properties.setProperty("password", password);
			DataSource dataSource = null;
			
			try {
				dataSource = BasicDataSourceFactory.createDataSource(properties);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Environment environment = new Environment("development",
					new JdbcTransactionFactory(), dataSource);
			// The environment and the VariableType-to-VARCHAR handler are set on the parser's
			// configuration before parse(), so the mappings parsed from the XML are added to that
			// same configuration.
			XMLConfigBuilder parser=new XMLConfigBuilder(reader, "", new Properties());
			Configuration conf=parser.getConfiguration();
			conf.setEnvironment(environment);
			conf.getTypeHandlerRegistry().register(VariableType.class, JdbcType.VARCHAR, new IbatisVariableTypeHandler());
			conf=parser.parse();
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			sqlSessionFactory = new DefaultSqlSessionFactory(conf);
		}
		return sqlSessionFactory;
	}

	protected InputStream getMyBatisXmlConfigurationSteam() {
		// Subclasses can override this to supply a different mapping file.
		return ReflectUtil.getResourceAsStream("org/activiti/db/mapping/mappings.xml");
	}

	public SqlSessionFactory getSqlSessionFactory() {
		if (sqlSessionFactory == null) {
			sqlSessionFactory = initSqlSessionFactory();
		}
		return sqlSessionFactory;
	}

	public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
}
