package app.error;

/**
 * An unchecked exception that wraps another throwable.
 */
public final class WrappedException extends RuntimeException {

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param 	cause	The wrapped exception
	 */
	public WrappedException(Throwable cause) {
		// The message becomes the cause's toString, or null when cause is null.
		super(cause);
	}
}
