/*
 * A BpmException thrown when an argument is rejected, such as a null query filter or a negative
 * row bound.
 */
package galnovex.bpm.engine;

public class BpmIllegalArgumentException extends BpmException {

	private static final long serialVersionUID = 1L;

	public BpmIllegalArgumentException(String message) {
		super(message);
	}

	public BpmIllegalArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

}
