package app.error;

/**
 * Checked, since AppException extends Exception. It carries only a message.
 */
public final class InvalidInputException extends AppException {

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param 	detailMessage	The detail message for this exception
	 */
	public InvalidInputException(String detailMessage) {
		super(detailMessage);
	}
}
