/*
 * Empty marker; a non-null instance on a request signals failure.
 */
package app.http;

public final class ErrorResult {

	public ErrorResult() {
		super();
	}

}
