/*
 * Holds one upload request: URL, optional options, connection holder and body. The result field is
 * set to an ErrorResult by UploadTask on failure and stays null on success. Static helpers open
 * the response stream and turn I/O errors into results.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public final class HttpRequest<T> {

	public interface Options {

	}

	public interface Callback<T> {

		T readAll(ResponseStream stream) throws IOException;

	}

	public static final int[] successCodes = new int[] { HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_PARTIAL };

	static {
		// UploadTask looks codes up with Arrays.binarySearch, which needs this array sorted.
		Arrays.sort(successCodes);
	}

	public static ResponseStream readResponse(int code, HttpURLConnection connection) {
		InputStream inputStream;
		try {
			inputStream = connection.getInputStream();
		} catch (IOException e) {
			// Made unchecked here, so UploadTask's generic Exception catch turns it into an
			// ErrorResult.
			throw new RuntimeException(e);
		}
		return new ResponseStream(inputStream);
	}

	public static ErrorResult toErrorResult(IOException ioException) {
		if (ioException instanceof SocketTimeoutException) {
		} else if (ioException instanceof SocketException) {
		} else {
		}
		return new ErrorResult();
	}

	public static abstract class ConnectionHolder {

		public URLConnection connection;

	}

	public final URL url;

	public final Options options;

	public final ConnectionHolder holder;

	public final byte[] body;

	public ErrorResult result;

	public HttpRequest(URL url, Options options, ConnectionHolder holder, byte[] body) {
		super();
		this.url = url;
		this.options = options;
		this.holder = holder;
		this.body = body;
	}

}
