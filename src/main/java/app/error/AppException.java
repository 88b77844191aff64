package app.error;

/**
 * Base class for the checked application exception.
 */
public class AppException extends Exception {

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param 	detailMessage	The detail message for this exception
	 */
	public AppException(String detailMessage) {
		// Only a message is kept, and no cause can be attached here.
		super(detailMessage);
	}
}
