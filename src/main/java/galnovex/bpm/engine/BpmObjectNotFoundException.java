/*
 * A BpmException that can record which class of object could not be found, alongside the usual
 * message and cause.
 */
package galnovex.bpm.engine;

public class BpmObjectNotFoundException extends BpmException{

	private static final long serialVersionUID = 1L;
	
	/** the class of the object that could not be found */
	private Class<?> objectClass;

	public BpmObjectNotFoundException(String message) {
		super(message);
	}
	
	/**
	 * Delegates to the three-argument constructor with a null cause.
	 */
	public BpmObjectNotFoundException(String message, Class<?> objectClass) {
		this(message, objectClass, null);
	}

	/**
	 * Message and cause are both null, so only the class tells what was missing.
	 */
	public BpmObjectNotFoundException(Class<?> objectClass) {
		this(null, objectClass, null);
	}

	public BpmObjectNotFoundException(String message, Class<?> objectClass, Throwable cause) {
		super(message, cause);
		this.objectClass = objectClass;
	}

	public Class<?> getObjectClass() {
		return objectClass;
	}

}
