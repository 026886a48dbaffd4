/*
 * Serializable base for persistence entities such as ReProCategoryEntity; it declares no members.
 */
package galnovex.bpm.impl.persistence.entity;

import java.io.Serializable;

/**持久层级*/
public abstract class BasicPersistence implements Serializable {
	private static final long serialVersionUID = 1L;
}
