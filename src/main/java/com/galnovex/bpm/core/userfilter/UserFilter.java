package com.galnovex.bpm.core.userfilter;

import java.util.Date;

public interface UserFilter {
	
	String getId();
    
    void setId(String id);
    
    /**
     * 
     * 是否可用
     * @return
     */
    boolean isEnable();
    
    /**
     * 设置是否可用
     * @param enable 
     */
    void setEnable(boolean enable);
    
    /**
     * 获得规则编码
     * @return 
     */
    String getCode();
    
    /**
     * 设置规则编码
     * @param code
     */
    void setCode(String code);
    
    /**
     * 获得规则名称
     * @return
     */
    String getName();
    
    /**
     * 设置规则名称
     * @param name
     */
    void setName(String name);
    
    /**
     * 获得租户ID
     * @return
     */
    String getTenantId();
    
    /**
     * 设置租户ID
     * @param tenantId
     */
    void setTenantId(String tenantId);
    
    /**
     * 获得创建时间
     * @return
     */
    Date getCreateTime();
    
    /**
     * 设置创建时间
     * @param createTime
     */
    void setCreateTime(Date createTime);

    /**
     * 获取更新时间
     * @return
     */
    Date getModifyTime();
    
    /**
     * 设置更新时间
     * @param modifyTime
     */
    void setModifyTime(Date modifyTime);
    
    /**
     * 获取适配器
     * @return
     */
    String getAdapterClazz();
    
    /**
     * 设置适配器
     * @param adapterClazz
     */
    void setAdapterClazz(String adapterClazz);
	
	
}
