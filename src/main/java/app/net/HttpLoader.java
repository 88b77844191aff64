/*
 * Downloads URLs on a background Worker thread and returns their bodies as byte arrays. Requests
 * reach the worker through its RingBuffer, which RequestEnqueuer fills. The worker waits on the
 * buffer's monitor, runs execute, stores the result in the request's HeaderSource and then
 * notifies this loader's monitor. execute opens an instrumented connection, adds caller and device
 * headers, waits on ConfigLock and sends any form body. It then streams the response, gunzipped if
 * needed, through a private temp file before copying it into memory.
 */
package app.net;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.config.ConfigLock;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public final class HttpLoader {

	public final class Worker extends Thread {

		public FetchRequest current;

		public final RingBuffer queue;

		public Worker() {
			current = null;
			// holds at most 50 pending requests
			RingBuffer ring = new RingBuffer();
			ring.writeIndex = 0;
			ring.readIndex = 0;
			ring.size = 0;
			ring.lock = new Object();
			ring.buffer = new Object[50];
			queue = ring;
		}

		@Override
		public final void run() {
			try {
				while (true) {
					FetchRequest req;
					RingBuffer queue = this.queue;
					// Waits on the buffer's own monitor, which RingBuffer.put notifies, so the
					// worker sleeps while the queue is empty.
					synchronized (queue) {
						while (queue.size == 0) {
							queue.wait();
						}
						Object o = queue.take();
						req = (FetchRequest) o;
					}
					current = req;
					if (req == null) {
						continue;
					}
					// A request already marked done when it is taken is not fetched, and its
					// source is left unchanged.
					if (!req.done) {
						HeaderSource resp = req.response;
						resp.source = execute(req);
					}
					// The HttpLoader monitor is notified only for requests that are still not
					// done. An interrupt while waiting ends the thread.
					if (!this.current.done) {
						synchronized (HttpLoader.this) {
							HttpLoader.this.notify();
						}
					}
				}
			} catch (InterruptedException ignored) {
			}
		}
	}

	public int screenHeight;

	public Context context;

	public int screenWidth;

	public Worker queue;

	/**
	 * Returns null for a null or empty URL, an unknown method, a failed open, a non-200 status,
	 * any exception, or a body of zero or mismatched length. A read error in mid-stream returns an
	 * empty array instead.
	 */
	public final byte[] execute(FetchRequest request) {
		if (request.url == null) {
			return null;
		}
		if (request.url.length() <= 0) {
			return null;
		}
		byte[] result = null;
		HttpURLConnection connection = null;
		try {
			String url = request.url;
			String formBody = null;
			int method = request.method;
			if (method == 0) {
				connection = openConnection2(url);
				if (connection == null) {
					return null;
				}
				connection.setRequestMethod("GET");
			} else if (method == 2) {
				connection = openConnection2(url);
				if (connection == null) {
					return null;
				}
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "text/plain");
			} else if (method == 1) {
				int p = url.indexOf("?");
				if (p != -1) {
					formBody = request.url.substring(p + 1);
					url = request.url.substring(0, p);
				}
				connection = openConnection2(url);
				if (connection == null) {
					return null;
				}
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			} else {
				return null;
			}
			connection.setConnectTimeout(20000);
			applyHeaders(connection, request.headers);
			// waits until no other thread holds the lock
			synchronized (ConfigLock.lock) {
			}
			if (formBody != null) {
				OutputStream os = connection.getOutputStream();
				try {
					os.write(formBody.getBytes("UTF-8"));
				} finally {
					os.close();
				}
			}
			// The header fields are fetched only after the form body is written, because getting
			// the response ends the request output.
			Map<String, List<String>> headers = connection.getHeaderFields();
			int responseCode = connection.getResponseCode();
			if (responseCode != 200) {
				return null;
			}
			String tempFileName = UUID.randomUUID().toString();
			tempFileName += ".tmp";
			try {
				InputStream in = connection.getInputStream();
				connection.getContentType();
				String contentEncoding = connection.getContentEncoding();
				// When there is no standard Content-Encoding, the first x-up-content-encoding
				// value is used instead.
				if (contentEncoding == null) {
					if (headers != null) {
						try {
							List<String> values = headers.get("x-up-content-encoding");
							contentEncoding = (values == null || values.isEmpty()) ? null : values.get(0);
						} catch (Exception e) {
							contentEncoding = null;
						}
					} else {
						contentEncoding = null;
					}
				}
				byte[] buffer = new byte[10240];
				int read = 0;
				int contentLength = connection.getContentLength();
				if (contentEncoding != null && contentEncoding.equals("gzip")) {
					try {
						InputStream gzis = new GZIPInputStream(in);
						in = new BufferedInputStream(gzis);
					} catch (IOException e) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
						throw e;
					}
					// Content-Length counts compressed bytes, so setting it to 0 turns off the
					// length check below for gzip bodies.
					contentLength = 0;
				}
				// Opened only once the input is ready, so a failed gzip header leaves no file open.
				FileOutputStream fos = context.openFileOutput(tempFileName, Context.MODE_PRIVATE);
				try {
					while (true) {
						int numRead = in.read(buffer);
						if (numRead < 0) {
							fos.flush();
							break; // Finished
						}
						read += numRead;
						fos.write(buffer, 0, numRead);
					}
				} catch (IOException e) {
					// The finally below still closes both streams, and the outer finally deletes
					// the temp file.
					return new byte[0];
				} finally {
					try {
						in.close();
					} catch (Exception e) {
					}
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
				// A body that does not match a positive Content-Length is dropped: a length of 500
				// with 480 bytes read sets read to 0, so null is returned.
				if (contentLength > 0 && contentLength != read) {
					read = 0;
				}
				if (read > 0) {
					byte[] data = new byte[read];
					FileInputStream input = context.openFileInput(tempFileName);
					input.read(data, 0, read);
					input.close();
					return data;
				}
				return null;
			} finally {
				// Runs on every exit from the inner try, including the returns, so the temp file
				// is removed each time.
				File tempFile = context.getFileStreamPath(tempFileName);
				if (tempFile.exists()) {
					tempFile.delete();
				}
			}
		} catch (Exception e) {
			return result;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Caller headers are set first, so the two fixed headers below replace any caller value with
	 * the same name. devicepixels is sent as width,height, e.g. "1080,1920".
	 */
	public final void applyHeaders(HttpURLConnection connection, Map<String, String> requestHeaders) {
		if (requestHeaders != null) {
			for (String key : requestHeaders.keySet()) {
				String value = requestHeaders.get(key);
				connection.setRequestProperty(key, value);
			}
		}


		connection.setRequestProperty("x-nt-platform", "android");


		connection.setRequestProperty("x-nt-devicepixels", screenWidth + "," + screenHeight);
	}

	/**
	 * Returns null for a malformed URL, a failed open or a non-HTTP connection (the cast throws),
	 * and execute treats each of these as a failure.
	 */
	public static HttpURLConnection openConnection2(String urlString) {
		try {
			final URL url = new URL(urlString);

			final URLConnection connection = url.openConnection();

			return (HttpURLConnection) FirebasePerfUrlConnection.instrument(connection);
		} catch (Exception e) {
			return null;
		}
	}
}
