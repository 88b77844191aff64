/*
 * Uploads a list of log batches over HTTP, one at a time. send copies the list into pending and
 * starts the first batch. sendBatch serializes a header and its entries into one body and runs an
 * UploadTask with this object as callback; readAll collects the response bytes. ResultHandler,
 * bound to the looper of the thread passed in, shares busy, pending, the counters and the
 * per-batch fields with this class, and sends each following batch.
 */
package jaltator;

import android.os.HandlerThread;

import app.config.ConfigLock;
import app.http.HttpRequest;
import app.http.ResponseStream;
import app.http.UploadTask;
import app.util.device.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 操履歴送信処理クラス.
 * 
 */
public final class LogSender implements HttpRequest.Callback<byte[]> {

	public interface Callback {
	}

	public final URL url;
	public final HttpRequest.Options requestType;
	public final HttpRequest.ConnectionHolder config;
	public HttpRequest<byte[]> task;
	public final ResultHandler handler;
	
	/**
	 * Counts batches started so far; ResultHandler sends another only while this is below
	 * totalCount.
	 */
	public int sentCount;
	public int totalCount;
	/**
	 * startTime, lastSeq and hasPrevious describe the batch in flight; ResultHandler uses them to
	 * choose which stored rows to delete.
	 */
	public long startTime;
	public ArrayList<LogBatch> pending;
	public LogSender.Callback callback;
	public boolean hasPrevious;
	/**
	 * Set by sendBatch and cleared by ResultHandler after the last batch; send and
	 * NavLogManager.trySend refuse to start while it is true.
	 */
	public boolean busy;
	public int lastSeq;
	
	public LogSender(URL url, HttpRequest.Options method, HttpRequest.ConnectionHolder config, HandlerThread thread) {
		this.sentCount = 0;
		this.totalCount = 0;
		this.startTime = 0L;
		this.pending = null;
		this.callback = null;
		this.task = null;
		this.busy = false;
		this.lastSeq = 0;
		this.hasPrevious = false;
		
		this.url = url;
		this.requestType = method;
		this.config = config;
		this.handler = new ResultHandler(this, thread.getLooper());
	}
	
	/**
	 * Rejects an empty list or a running upload; a null list throws NullPointerException from
	 * size().
	 */
	public final void send(ArrayList<LogBatch> batches, LogSender.Callback callback) throws LogException
	{
		if(batches.size() == 0){
			throw new LogException("Post data is null.");
		}
		if(this.busy){
			throw new LogException("Log is sending now...");
		}
		
		this.totalCount = batches.size();
		this.sentCount = 0;
		this.pending = new ArrayList<LogBatch>(batches);
		this.callback = callback;
		this.busy = false;

		sendBatch(this.pending.get(0));
	}

	public final void sendBatch(LogBatch batch) {
		this.busy = true;
		this.sentCount += 1;

		this.startTime = batch.header.startTimeStamp;
		// A batch with no entries throws IndexOutOfBoundsException here.
		this.lastSeq = batch.entries.get(batch.entries.size() - 1).timeOffset;
		this.hasPrevious = batch.previous;

		ByteArrayOutputStream baos = null;
		int postNumber = batch.entries.size();
		batch.header.postNumber = postNumber;
		// Both values include a carried-over entry: 361 entries give postNumber 361 and uniqId 361
		// * 80 + 128 = 29,008.
		batch.header.uniqId = (postNumber * 80 + 128);

		byte[] postData = null;

		try {
			baos = new ByteArrayOutputStream();
			baos.write(batch.header.toBytes());

			for (LogEntry entry : batch.entries) {
				baos.write(entry.toBytes());
			}

			postData = baos.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					Logger2.logException("l", e);
				}
			}

		}

		this.task = new HttpRequest<byte[]>(this.url, this.requestType, this.config, postData);

		// Entering and leaving the empty block waits until no other thread holds ConfigLock.lock.
		synchronized (ConfigLock.lock) {
		}
		new UploadTask(this.task, this).execute();
	}
	
	
	@Override
	public final byte[] readAll(ResponseStream stream) throws IOException {
		InputStream is = null;
		byte[] buf = null;
		ByteArrayOutputStream baos = null;

		try {
			is = stream.inputStream;
			baos = new ByteArrayOutputStream();
			int limit = 1024;
			buf = new byte[limit];
			int len;
			// Reads in 1 KB chunks until end of stream; a read failure surfaces as
			// RuntimeException, and the stream is closed in finally.
			while ((len = is.read(buf)) > -1) {
				baos.write(buf, 0, len);
			}
			
			buf = baos.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return buf;
	}
}
