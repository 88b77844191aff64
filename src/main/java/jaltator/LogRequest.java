package jaltator;

import app.http.HttpRequest;

/**
 * Connection settings of a log upload: the request parameters (headers) and the sender it belongs
 * to. UploadTask sets the connection and writes the headers through it.
 */
public final class LogRequest extends HttpRequest.ConnectionHolder {

	public final LogRequestParams params;
	public final LogSender sender;

	public LogRequest(LogRequestParams params, LogSender sender) {
		this.params = params;
		this.sender = sender;
	}
}
