/*
 * Persistent category bean implementing Category, with getters and setters for its descriptive
 * fields. revision, enable and tenantId have getters but no setters in this class.
 */
package galnovex.bpm.impl.persistence.entity;

import java.util.Date;

import galnovex.bpm.engine.category.Category;

/**
 * revision 0 marks a category that was never stored; a new one is enabled.
 */
public class CategoryEntity extends BasicPersistence implements Category {

	private static final long serialVersionUID = 1L;

	protected String id;
	protected int revision;
	protected String code;
	protected String name;
	protected String type;
	/**
	 * A primitive int, so an unset priority reads as 0.
	 */
	protected int priority;
	/**
	 * The Date is stored by reference, so mutating it later changes the entity.
	 */
	protected Date createTime;
	protected String creator;
	protected String parent;
	protected boolean enable = true;
	protected String tenantId;

	public CategoryEntity() {
	}

	/**
	 * Presets the id; the no-argument constructor leaves it null until setId is called.
	 */
	public CategoryEntity(String id) {
		this.id = id;
	}

	public int getRevision() {
		return revision;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	@Override
	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Override
	public String getCreator() {
		return creator;
	}

	@Override
	public void setCreator(String creator) {
		this.creator = creator;
	}

	@Override
	public String getParent() {
		return parent;
	}

	@Override
	public void setParent(String parent) {
		this.parent = parent;
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

}
