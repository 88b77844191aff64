/*
 * Uploads a request body over HTTP in the background. doInBackground opens the connection, copies
 * headers from the request's LogRequest holder and its listener, and writes the body. A 200 or 206
 * reply is handed to the LogSender callback's readAll. Any failure instead leaves an ErrorResult
 * on the request. onPostExecute then runs on the main thread, reads that field to pick handler
 * message 1 or 2, and clears it.
 */
package app.http;

import app.guidance.HeaderMapSource;
import app.guidance.NavigationServiceController;
import app.util.device.Logger2;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import jaltator.LogRequest;
import jaltator.LogRequestParams;
import jaltator.LogSender;
import jaltator.NavLogManager;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class UploadTask extends AsyncTask<Void, Void, Object> {

	public final HttpRequest request;

	public final HttpRequest.Callback callback;

	public UploadTask(HttpRequest request, HttpRequest.Callback callback) {
		super();
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final Object doInBackground(Void... params) {
		final HttpRequest request = this.request;
		HttpURLConnection connection;
		try {
			connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(request.url.openConnection());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		connection.setDoOutput(true);
		// A chunk length of 0 lets HttpURLConnection choose its default chunk size, so the body
		// streams without a fixed Content-Length.
		connection.setChunkedStreamingMode(0);
		final HttpRequest.Options options = request.options;
		// Any non-null options object gets 60-second connect and read timeouts; with null options
		// the connection keeps its defaults.
		if (options != null) {
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
		}
		final HttpRequest.ConnectionHolder holder = request.holder;
		if (holder != null) {
			// Stored before the header loops, which write through logRequest.connection. A
			// non-null holder is cast to LogRequest, so it must be one.
			holder.connection = connection;
			final LogRequest logRequest = (LogRequest) holder;
			final LogRequestParams params2 = logRequest.params;
			if (params2 != null) {
				final ArrayList<NameValuePair> headers = params2.headers;
				if (headers != null) {
					for (final NameValuePair header : headers) {
						final String name = header.name;
						final String value = header.value;
						// Headers with a null value are skipped, here and in the listener loop.
						if (value != null) {
							logRequest.connection.setRequestProperty(name, value);
						}
					}
				}
				final NavigationServiceController listener = params2.listener;
				if (listener != null) {
					final LogSender logSender = logRequest.sender;
					final Context context = ((NavLogManager) logSender.callback).context;
					final ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
					final HeaderMapSource hms = listener.dataAccess;
					if (hms != null) {
						final Map<String, String> map = hms.getHeaders();
						if (map != null) {
							for (final String key : map.keySet()) {
								data.add(new NameValuePair(key, map.get(key)));
							}
						}
					}
					// Written after the static list, so a listener header with the same name
					// replaces it, because setRequestProperty overwrites.
					for (final NameValuePair header : data) {
						final String name = header.name;
						final String value = header.value;
						if (value != null) {
							logRequest.connection.setRequestProperty(name, value);
						}
					}
				}
			}
		}
		// Set last, so it replaces any Content-Type header from the loops above.
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream outputStream = null;
		try {
			try {
				try {
					outputStream = new BufferedOutputStream(connection.getOutputStream());
					outputStream.write(request.body);
					outputStream.flush();
				} catch (IOException ioException) {
					request.result = HttpRequest.toErrorResult(ioException);
					return null;
				} finally {
					if (outputStream != null) {
						outputStream.close();
					}
				}
				final int code = connection.getResponseCode();
				// Relies on sorted successCodes: 200 gives index 0 and 206 gives index 1, while a
				// code such as 404 gives a negative index and an ErrorResult.
				if (Arrays.binarySearch(HttpRequest.successCodes, code) >= 0) {
					final ResponseStream stream = HttpRequest.readResponse(code, connection);
					return ((LogSender) callback).readAll(stream);
				}
				request.result = new ErrorResult();
				return null;
			} catch (IOException ioException) {
				request.result = HttpRequest.toErrorResult(ioException);
				return null;
			} catch (Exception e) {
				Logger2.e("e", e);
				request.result = new ErrorResult();
				return null;
			}
		} finally {
			connection.disconnect();
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		final HttpRequest request = this.request;
		try {
			// A cancelled task sends nothing, but the finally block still clears the result.
			if (isCancelled()) {
				return;
			}
			final ErrorResult errorResult = request.result;
			final HttpRequest.Callback cb = callback;
			// Hand the outcome over to the sender's handler: 1 = response body, 2 = error
			if (errorResult == null) {
				final LogSender logSender = (LogSender) cb;
				// The result must be the byte[] that readAll returned.
				logSender.handler.obtainMessage(1, (byte[]) result).sendToTarget();
			} else {
				final LogSender logSender = (LogSender) cb;
				// Only the error path clears busy here.
				logSender.busy = false;
				logSender.handler.obtainMessage(2, errorResult).sendToTarget();
			}
		} finally {
			// Clears the request so no stale error is left for a later run.
			request.result = null;
		}
	}

}
