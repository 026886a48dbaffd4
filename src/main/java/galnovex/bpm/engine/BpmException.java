/*
 * Unchecked exception of the bpm engine, with an optional cause.
 */
package galnovex.bpm.engine;

public class BpmException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BpmException(String message) {
		super(message);
	}

	public BpmException(String message, Throwable cause) {
		super(message, cause);
	}

}
