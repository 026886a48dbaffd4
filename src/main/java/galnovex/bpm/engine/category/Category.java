/*
 * The category record passed between the service, the query and the persistence layers: identity,
 * code, name, type, priority, creation data, parent link, enable flag and tenant.
 */
package galnovex.bpm.engine.category;

import java.util.Date;

/**
 * 工作流引擎本身应该进行的抽象
 *
 */
public interface Category {
	
	String getId();
	
	void setId(String id);
	
	String getCode();
	
	void setCode(String code);
	
	String getName();
	
	void setName(String name);
	
	String getType();
	
	void setType(String type);
	
	int getPriority();
	
	void setPriority(int priority);
	
	Date getCreateTime();
	
	void setCreateTime(Date createTime);
	
	String getCreator();
	
	void setCreator(String creator);
	
	String getParent();
	
	void setParent(String parent);
	
	/**
	 * Neither this flag nor the tenant id has a setter in this interface.
	 */
	boolean isEnable();
	
	String getTenantId();
	
}
