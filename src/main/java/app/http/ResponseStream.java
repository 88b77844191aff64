/*
 * Wraps the connection's input stream that is handed to readAll.
 */
package app.http;

import java.io.InputStream;

public final class ResponseStream {

	public final InputStream inputStream;

	public ResponseStream(InputStream inputStream) {
		super();
		this.inputStream = inputStream;
	}

}
