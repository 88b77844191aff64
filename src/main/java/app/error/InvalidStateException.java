package app.error;

/**
 * An exception that is thrown when a target object state is invalid.
 */
public final class InvalidStateException extends IllegalStateException {

	/**
	 * Creates a new instance of this class.
	 * @param detailMessage	The detail message for this exception
	 */
	public InvalidStateException(String detailMessage) {
		// Code catching IllegalStateException also catches this, since it is unchecked.
		super(detailMessage);
	}
}
