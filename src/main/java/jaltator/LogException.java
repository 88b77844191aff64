/*
 * Checked exception that LogSender.send throws when a send cannot start.
 */
package jaltator;

public final class LogException extends Exception {
	public LogException(String message) {
		super(message);
	}
}
