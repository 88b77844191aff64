/*
 * Handles upload outcomes for one LogSender on its thread's looper. Message 1 is a success: the
 * finished batch leaves pending, its uploaded rows are deleted, and either the next batch is sent
 * or the run ends. Message 2 is a failure that drops all pending batches. Both paths restart the
 * flush timer when the manager's hasPending is set, so the callback must be a NavLogManager.
 */
package jaltator;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.http.ErrorResult;
import app.util.device.Logger2;

public final class ResultHandler extends Handler {
	public final LogSender sender;

	public ResultHandler(LogSender sender, Looper looper) {
		super(looper);
		this.sender = sender;
	}

	@Override
	public final void handleMessage(Message msg) {
		LogSender sender = this.sender;
		switch (msg.what) {
		case 1:
			byte[] response = (byte[]) msg.obj;

			if (sender.pending != null && sender.pending.size() > 0) {
				sender.pending.remove(0);
			}
			if (sender.callback != null) {
				Logger2.log("Jaltator", "handleResult onResult");
				LogSender.Callback callback = sender.callback;
				long startTime = sender.startTime;
				int sequence = sender.lastSeq;
				boolean hasPrevious = sender.hasPrevious;
				NavLogManager manager = (NavLogManager) callback;
				Uri contentUri = GpsLogProvider.contentUri();
				if (contentUri != null) {
					String table = "d_default";

					// Deletes each stored entry of the run whose time is at or below lastSeq, the
					// timeOffset of the batch's last entry.
					String where = "start_time_stamp=? and time";
					where = where + "<=?";
					String[] selectionArgs = { String.valueOf(startTime), String.valueOf(sequence) };

					manager.context.getContentResolver()
						.delete(contentUri.buildUpon().appendPath(table).build(), where, selectionArgs);
				}

				// For a batch that began with a carried entry, sets route_match_type to 65535 on
				// the row whose time equals lastSeq.
				if (hasPrevious) {
					Uri contentUri1 = GpsLogProvider.contentUri();
					if (contentUri1 != null) {
						String table1 = "d_u_default";

						String where1 = "start_time_stamp=? and time=?";
						String[] selectionArgs1 = { String.valueOf(startTime), String.valueOf(sequence)	};
						ContentValues contentValues = new ContentValues();
						contentValues.put("route_match_type", 65535);

						manager.context.getContentResolver().update(contentUri1.buildUpon().appendPath(table1).build(), contentValues, where1, selectionArgs1);
					}
				}
			}

			// sentCount counts batches already started, so the chain stops after totalCount sends.
			if ((sender.sentCount < sender.totalCount)
				&& (sender.pending != null)
				&& (sender.pending.size() > 0)) {
				sender.sendBatch((LogBatch) sender.pending.get(0));
				return;
			}

			Logger2.log("Jaltator", "handleResult onEnd");
			sender.pending.clear();
			sender.pending = null;
			sender.busy = false;

			boolean flushPending = ((NavLogManager) sender.callback).hasPending;
			if (flushPending) {
				((NavLogManager) sender.callback).startFlushTimer();
			}
			return;
		case 2:
			ErrorResult error = (ErrorResult) msg.obj;
			
			// No rows are deleted on this path, so the stored entries of unsent batches remain.
			if (sender.pending != null && sender.pending.size() > 0) {
				sender.pending.clear();
				sender.pending = null;
			}
			if (sender.callback != null) {
				boolean retryPending = ((NavLogManager) sender.callback).hasPending;
				if (retryPending) ((NavLogManager) sender.callback).startFlushTimer();
			}
			return;
		}
	}
}
