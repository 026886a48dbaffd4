/*
 * Serializable holder of three strings, its own ID_, a CAT_ID and a PROCDEF_ID, with plain getters
 * and setters; the one-argument constructor sets only ID_.
 */
package galnovex.bpm.impl.persistence.entity;

public class ReProCategoryEntity extends BasicPersistence {

	private static final long serialVersionUID = 1L;
	
	String ID_;
	String CAT_ID;
	String PROCDEF_ID;
	
	
	public String getID_() {
		return ID_;
	}

	public void setID_(String id) {
		this.ID_ = id;
	}

	public String getCAT_ID() {
		return CAT_ID;
	}

	public void setCAT_ID(String catId) {
		this.CAT_ID = catId;
	}

	public String getPROCDEF_ID() {
		return PROCDEF_ID;
	}

	public void setPROCDEF_ID(String procdefId) {
		this.PROCDEF_ID = procdefId;
	}

	public ReProCategoryEntity(){
		
	}
	
	public ReProCategoryEntity(String id){
		this.ID_ = id;
	}

}
