/*
 * Records navigation samples in a content provider and turns them into upload batches.
 * createRecord starts a run: it builds a header from the first sample, reseeds uploadState and
 * restarts sequence at 1. insertRecord stores the header and each sample as rows, and fillEntry
 * maps the sample codes to stored values. trySend loads the stored headers, has buildBatches cut
 * each run into batches, and hands them to a LogSender created on first use, whose results are
 * handled on the HandlerThread started here. sequence, uploadState and hasPending carry state
 * between these calls.
 */
package jaltator;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import app.geo2.GeoUtils;
import app.http.HttpRequest;
import app.layout.LayoutIdMapFiller;
import app.util.device.Logger2;
import app.util.device.PeriodicCallback;
import app.util.device.PeriodicTask;

import java.util.ArrayList;
import java.util.List;

public class NavLogManager implements LogSender.Callback {
	/**
	 * Default cap on entries per batch, and the upper clamp for the interval-based size.
	 */
	private static final int MAX_SAMPLING_COUNT = 1800;
	/**
	 * Lower clamp for the interval-based batch size in buildBatches.
	 */
	public static final int MIN_SAMPLING_COUNT = 300;
	public final Context context;
	public HttpRequest.Options requestMethod;
	public HttpRequest.ConnectionHolder requestConfig;

	public String serverHost;

	public boolean enabled;
	/**
	 * Delay and period of the flush timer; a value of zero or below keeps startFlushTimer from
	 * scheduling.
	 */
	public int flushIntervalMs;	//ミリ秒
	public LogSender sender;

	public PeriodicTask flushTask;
	public final Flusher flushListener;

	public HandlerThread thread;
	/**
	 * Written into each header's intervalDistance and used as the divisor when buildBatches
	 * derives a batch size, where zero throws ArithmeticException.
	 */
	public int sampleIntervalMs;	//ミリ秒
	public final Handler handler;

	/**
	 * Written into each header's logFormat and advanced once per built batch; createRecord and the
	 * purge in buildBatches reset it to 1.
	 */
	public int sequence;
	//Config
	public int positionMode;
	/**
	 * positionMode and transportMode choose datum and deviceType in createRecord; values outside
	 * its cases throw NullPointerException.
	 */
	public int transportMode;
	/**
	 * OR-ed with the mapped qualityMode into every entry's flags.
	 */
	public short baseFlags;
	public int qualityMode;

	//State
	public boolean hasPending;
	public boolean uploading;
	/**
	 * Per-run values: insertRecord uses lastTime as each entry's time base and fillEntry reads
	 * routeMatchType.
	 */
	public final UploadState uploadState;

	/**
	 * new Handler() binds to the calling thread's looper, so this must run on a thread that has
	 * one.
	 */
	public NavLogManager(Application context) {
		this.requestMethod = null;
		this.requestConfig = null;
		this.serverHost = null;
		this.flushIntervalMs = 300000;	//default 5分
		this.sender = null;

		this.flushTask = null;
		this.flushListener = new Flusher();

		this.sampleIntervalMs = 1000;	//default 1秒
		this.sequence = 0;

		this.positionMode = 2;
		this.transportMode = 2;
		this.baseFlags = 0x100;
		this.qualityMode = 4;

		this.hasPending = false;
		this.uploading = false;
		this.uploadState = new UploadState();

		this.context = context;
		this.handler = new Handler();

		if (this.thread != null) {
			this.thread.quit();
		}

		this.thread = new HandlerThread(this.getClass().getSimpleName());
		this.thread.start();
	}

	/**
	 * For each header, counts its stored entries and drops empty runs, then loads the entries by
	 * time and cuts them into batches; bool selects the interval-based size.
	 */
	public final ArrayList<LogBatch> buildBatches(ArrayList<GpsLogHeader> headers, boolean bool) {
		ArrayList batches = new ArrayList();
		int totalEntries = 0;

		for (GpsLogHeader header : headers) {
			long startTimeStamp = header.startTimeStamp;
			Uri contentUri = GpsLogProvider.contentUri();
			int count = 0;

			Cursor cursor = null;
			String where = "WHERE start_time_stamp = " +  String.valueOf(startTimeStamp);
			if (contentUri != null) {
				// The first column of the d_q_distinct_count result is the run's entry count; if
				// the query fails, count stays 0.
				cursor = this.context.getContentResolver().query(contentUri.buildUpon().appendPath("d_q_distinct_count").build(),
						LogDao.projection, where, null, null);
				try {
					if (cursor != null) {
						if (cursor.getColumnCount() != 0) {
							if (cursor.moveToNext()) {
								count = cursor.getInt(0);
							}
						}
					}
				} catch (Exception e) {
					Logger2.logException("e", e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}

			if (count <= 0) {
				// An empty run is removed from both tables unless it has the start time of the
				// last header in the list.
				if (header.startTimeStamp != headers.get(headers.size() - 1).startTimeStamp) {
					Uri contentUri1 = GpsLogProvider.contentUri();
					int deleteCount = 0;

					String table = "h_default";
					String where1 = "start_time_stamp=?";
					String[] selectionArgs = { String.valueOf(startTimeStamp) };

					if (contentUri1 != null) {
						deleteCount = this.context.getContentResolver().delete(contentUri1.buildUpon().appendPath(table).build(), where1, selectionArgs);
						if (deleteCount > 0) {
						}
					}

					Uri contentUri2 = GpsLogProvider.contentUri();
					int deleteCount1 = 0;

					String table1 = "d_default";
					String where2 = "start_time_stamp=?";
					String[] selectionArgs1 = { String.valueOf(startTimeStamp) };

					if (contentUri2 != null) {
						deleteCount1 = this.context.getContentResolver().delete(contentUri2.buildUpon().appendPath(table1).build(), where2, selectionArgs1);
						if (deleteCount1 > 0) {
						}
					}
				}
				continue;
			}


			Uri contentUri3 = GpsLogProvider.contentUri();
			ArrayList entries = null;

			String table2 = "d_default";
			String where3 = "start_time_stamp=?";
			String[] selectionArgs2 = {String.valueOf(startTimeStamp)};
			String orderBy = "time";

			Cursor cursor1 = null;
			if (contentUri3 != null) {
				cursor1 = this.context.getContentResolver().query(contentUri3.buildUpon().appendPath(table2).build(), LogDao.projection, where3, selectionArgs2, orderBy);
				try {
					if (cursor1 != null) {
						if (cursor1.getColumnCount() != 0) {
							entries = new ArrayList();
							while (cursor1.moveToNext()) {
								entries.add(LogDao.fromCursor(cursor1));
							}

							// With no rows, entries becomes null, so no batch is built and count
							// is not added to totalEntries.
							if (entries.size() == 0) {
								entries = null;
							}
						}
					}
				} catch (Exception e) {
					Logger2.logException("e", e);
				} finally {
					if (cursor1 != null) {
						cursor1.close();
					}
				}
			}

			if (entries != null) {
				int remainingCount = count;
				int maxRecord = MAX_SAMPLING_COUNT;
				if (bool) {
					// Integer division comes first: 300000 / 1000 = 300, times 1.2 gives 360, then
					// clamped to 300..1800.
					int maxCount = (int) (this.flushIntervalMs / this.sampleIntervalMs * 1.2D);
					if (maxCount < MIN_SAMPLING_COUNT) {
						maxCount = MIN_SAMPLING_COUNT;
					} else if (maxCount > MAX_SAMPLING_COUNT) {
						maxCount = MAX_SAMPLING_COUNT;
					}
					maxRecord = maxCount;
				}

				int batchSize;
				if (remainingCount > maxRecord) {
					batchSize = maxRecord;
				} else {
					batchSize = remainingCount;
				}

				int startIndex = 0;
				LogEntry lastEntry = null;
				// With count 800 and maxRecord 360, the batches are entries 0..359, a carried copy
				// plus 360..719, then a carried copy plus 720..799; the loop ends when
				// remainingCount equals batchSize.
				for (; ; ) {
					ArrayList batchEntries = new ArrayList();
					if (lastEntry != null) {
						batchEntries.add(lastEntry);
					}
					int endIndex = batchSize + startIndex;
					// endIndex is clamped to the loaded list, since count comes from a separate
					// query.
					List subList = entries.subList(startIndex,  endIndex > entries.size() ? entries.size() : endIndex);
					batchEntries.addAll(subList);

					GpsLogHeader newHeader = new GpsLogHeader();
					newHeader.version = header.version;
					newHeader.uniqId = header.uniqId;
					newHeader.intervalTime = header.intervalTime;
					newHeader.intervalDistance = header.intervalDistance;
					newHeader.startMode = header.startMode;
					newHeader.startTimeStamp = header.startTimeStamp;
					newHeader.datum = header.datum;
					newHeader.deviceType = header.deviceType;
					newHeader.postNumber = header.postNumber;
					newHeader.logFormat = header.logFormat;
					newHeader.logType = header.logType;
					// reserve is copied only when both arrays have the same length.
					if ((header.reserve != null) && (header.reserve.length == newHeader.reserve.length)) {
						System.arraycopy(header.reserve, 0, newHeader.reserve, 0, header.reserve.length);
					}

					newHeader.logFormat = this.sequence;
					// uniqId counts the carried entry too: 360 new entries plus one give 80 * 361
					// + 128 = 29,008.
					newHeader.uniqId = (80 * ((lastEntry != null ? 1 : 0) + batchSize) + 128);
					newHeader.postNumber = batchSize;

					// The flag is true for every batch after the first, whose first entry repeats
					// the previous batch's last entry.
					batches.add(new LogBatch(newHeader, batchEntries, lastEntry != null));

					this.sequence += 1;

					if (remainingCount == batchSize) {
						break;
					}

					// the last entry of this batch is carried over as the first entry of the next one
					LogEntry sourceEntry = (LogEntry)entries.get(endIndex - 1);

					// The copy is a new object, so the sensorLongitude change below leaves the
					// entry in the previous batch untouched.
					lastEntry = new LogEntry();
					lastEntry.timeBase = sourceEntry.timeBase;
					lastEntry.timeOffset = sourceEntry.timeOffset;
					lastEntry.latitude = sourceEntry.latitude;
					lastEntry.altitude = sourceEntry.altitude;
					lastEntry.sensorLatitude = sourceEntry.sensorLatitude;
					lastEntry.sensorLongitude = sourceEntry.sensorLongitude;
					lastEntry.positionError = sourceEntry.positionError;
					lastEntry.roadType = sourceEntry.roadType;
					lastEntry.direction = sourceEntry.direction;
					lastEntry.distance = sourceEntry.distance;
					lastEntry.flags = sourceEntry.flags;
					lastEntry.routeMatchType = sourceEntry.routeMatchType;
					lastEntry.routeMatchState = sourceEntry.routeMatchState;
					lastEntry.mfUpdateMonth = sourceEntry.mfUpdateMonth;
					lastEntry.mfConvertNumber = sourceEntry.mfConvertNumber;
					if ((sourceEntry.mfProvider != null) && (sourceEntry.mfProvider.length == lastEntry.mfProvider.length)) {
						System.arraycopy(sourceEntry.mfProvider, 0, lastEntry.mfProvider, 0, sourceEntry.mfProvider.length);
					}
					lastEntry.positionType = sourceEntry.positionType;
					lastEntry.accuracy = sourceEntry.accuracy;
					lastEntry.rssi = sourceEntry.rssi;
					lastEntry.mBinaryMeshCode = sourceEntry.mBinaryMeshCode;
					lastEntry.mLinkId = sourceEntry.mLinkId;
					if ((sourceEntry.routeUniqId != null) && (sourceEntry.routeUniqId.length == lastEntry.routeUniqId.length)) {
						System.arraycopy(sourceEntry.routeUniqId, 0, lastEntry.routeUniqId, 0, sourceEntry.routeUniqId.length);
					}
					lastEntry.rerouteCause = sourceEntry.rerouteCause;
					lastEntry.routeSearchDevice = sourceEntry.routeSearchDevice;
					lastEntry.unixTime = sourceEntry.unixTime;
					// The carried copy has sensorLongitude forced to -1.
					lastEntry.sensorLongitude = -1;

					// remainingCount counts only new rows; the carried entry comes on top of
					// batchSize.
					remainingCount -= batchSize;

					if (remainingCount > maxRecord) {
						batchSize = maxRecord;
					} else {
						batchSize = remainingCount;
					}

					if (remainingCount <= 0) {
						break;
					}

					startIndex = endIndex;
				}
				totalEntries += count;
			}

		}

		// If the store holds more entries than were batched, both tables are emptied, the batches
		// dropped, uploadState reset and sequence restarted, so an empty list is returned.
		if (LogDao.countEntries(this.context) > totalEntries) {
			Uri contentUri6 = GpsLogProvider.contentUri();
			String table3 = "h_default";
			int deleteCount4;
			if (contentUri6 != null) {
				deleteCount4 = this.context.getContentResolver().delete(contentUri6.buildUpon().appendPath(table3).build(), null, null);
				if (deleteCount4 > 0) {
				}
			}

			Uri contentUri5 = GpsLogProvider.contentUri();
			int deleteCount3;

			String table4 = "d_default";
			if (contentUri5 != null) {
				deleteCount3 = this.context.getContentResolver().delete(contentUri5.buildUpon().appendPath(table4).build(), null, null);
				if (deleteCount3 > 0) {
				}
			}
			batches.clear();
			this.uploadState.reset();
			this.sequence = 1;
		}

		return batches;
	}

	/**
	 * The header takes the sequence value from before it is reset to 1.
	 */
	public final GpsLogHeader createRecord(GpsLogData data) {
		GpsLogHeader header = new GpsLogHeader();
		header.version = 5;
		header.uniqId = 128;
		header.intervalTime = 0;
		header.intervalDistance = this.sampleIntervalMs;
		header.startMode = -1;
		header.startTimeStamp = data.startTimeStamp;
		// positionMode 1 or 2 gives datum 0 or 1.
		switch (this.positionMode) {
			case 1:
				header.datum = 0;
				break;
			case 2:
				header.datum = 1;
				break;
			default:
				throw null;
		}
		byte deviceType;
		// transportMode 1 to 4 gives deviceType 0 to 3.
		switch (this.transportMode) {
			case 1:
				deviceType = 0;
				break;
			case 2:
				deviceType = 1;
				break;
			case 3:
				deviceType = 2;
				break;
			case 4:
				deviceType = 3;
				break;
			default:
				throw null;
		}
		header.deviceType = deviceType;
		header.postNumber = 1;
		header.logFormat = this.sequence;
		header.logType = LayoutIdMapFiller.toLogType(data.longitude);
		this.uploadState.reset();
		this.sequence = 1;
		// baseId comes from altitude and networkId from latitude; with timeStamp at 0, isValid
		// holds unless either one is -1.
		this.uploadState.baseId = data.altitude;
		this.uploadState.networkId = data.latitude;
		this.uploadState.timeStamp = 0L;
		// Copies 16 bytes, so a shorter routeUniqId throws IndexOutOfBoundsException.
		if ((data.routeUniqId != null) && (this.uploadState.signature != null)) {
			System.arraycopy(data.routeUniqId, 0, this.uploadState.signature, 0, 16);
		}
		this.uploadState.lastTime = data.startTimeStamp;
		return header;
	}

	/**
	 * When bool is set and header is given, the header is stored before the sample; exceptions
	 * from both inserts are caught and discarded.
	 */
	public final synchronized void insertRecord(GpsLogData input, boolean bool, GpsLogHeader header) {
		if ((bool) && (header != null)) {
			Context ctx = this.context;
			Uri uri = GpsLogProvider.contentUri();
			String table;

			if (uri != null) {
				try {
					table = "h_default";
					ContentValues values = LogDao.headerValues(header);
					Uri result = ctx.getContentResolver().insert(uri.buildUpon().appendPath(table).build(), values);
					if (result != null) {
						ContentUris.parseId(result);
					}
				} catch (Exception exception) {

				}
			}
		}

		LogEntry entry = new LogEntry();
		long timeDiff = this.uploadState.lastTime;

		// Whole-second difference from the run start: lastTime 1,000,000 ms and a sample at
		// 1,005,500 ms give 1005 - 1000 = 5.
		int offset = (int) (input.startTimeStamp / 1000L) - (int) (timeDiff / 1000L);

		// bool becomes fillEntry's flag, which changes only rerouteCause.
		fillEntry(entry, input, timeDiff, offset, bool);

		Context ctx = this.context;
		Uri uri = GpsLogProvider.contentUri();
		String table;
		Uri result;

		if (uri != null) {
			try {
				table = "d_default";
				ContentValues values = LogDao.entryValues(entry);
				result = ctx.getContentResolver().insert(uri.buildUpon().appendPath(table).build(), values);
				if (result != null) {
					ContentUris.parseId(result);
				}
			} catch (Exception exception) {

			}
		}
	}

	/**
	 * Returns false when an upload is running, nothing is stored, no batch is built or no host is
	 * set; otherwise it starts an upload and returns true, even if send threw.
	 */
	public final synchronized boolean trySend() {
		if (this.sender != null && this.sender.busy) {
			return false;
		}

		// hasPending is false while buildBatches runs and ends with its old value on every path
		// below.
		boolean pending = this.hasPending;
		this.hasPending = false;

		Context ctx = this.context;
		ArrayList<GpsLogHeader> records = LogDao.loadRecords(ctx);
		if (records == null || records.size() <= 0) {
			this.hasPending = pending;
			return false;
		}

		ArrayList<LogBatch> batches = buildBatches(records, pending);

		if (pending) {
			this.hasPending = true;
		}

		if (batches.size() == 0) {
			return false;
		}

		// The sender is created once and reused, bound to this manager's HandlerThread.
		if (this.sender == null) {
			if (this.serverHost == null) {
				return false;
			}

			LogSender newSender = new LogSender(
					GeoUtils.buildUrl(this.serverHost, "android"),
					this.requestMethod,
					this.requestConfig,
					this.thread
			);

			this.sender = newSender;
		}

		Logger2.log("Jaltator", "send");
		try {
			this.sender.send(batches, this);
		} catch (LogException e) {
			// fall through
		}

		return true;
	}

	/**
	 * A code outside a switch's cases throws NullPointerException, leaving entry partly filled.
	 */
	public final void fillEntry(LogEntry entry, GpsLogData input, long timeDiff, int offset, boolean flag) {
		int value;

		entry.timeBase = timeDiff;
		entry.timeOffset = offset;
		entry.latitude = input.latitude;
		entry.altitude = input.altitude;

		// Codes 1 to 4 map to 0 to 3, 5 to 7 to -32768 to -32766, 8 to 11 to -24576 to -24573, and
		// 12 or 13 to -1.
		int sensor = input.sensorLongitude;
		switch(sensor) {
			case 1:
				value = 0;
				break;
			case 2:
				value = 1;
				break;
			case 3:
				value = 2;
				break;
			case 4:
				value = 3;
				break;
			case 5:
				value = -32768;
				break;
			case 6:
				value = -32767;
				break;
			case 7:
				value = -32766;
				break;
			case 8:
				value = -24576;
				break;
			case 9:
				value = -24575;
				break;
			case 10:
				value = -24574;
				break;
			case 11:
				value = -24573;
				break;
			case 12:
			case 13:
				value = -1;
				break;
			default:
				throw null;
		}
		entry.sensorLongitude = (short) value;

		// Codes 1 to 6 map to 0 to 5, and 7 maps to 9.
		int posError = input.positionError;
		switch(posError) {
			case 1:
				value = 0;
				break;
			case 2:
				value = 1;
				break;
			case 3:
				value = 2;
				break;
			case 4:
				value = 3;
				break;
			case 5:
				value = 4;
				break;
			case 6:
				value = 5;
				break;
			case 7:
				value = 9;
				break;
			default:
				throw null;
		}
		entry.positionError = (byte) value;

		entry.sensorLatitude = input.sensorLatitude;

		// Codes 1 to 5 map to 0 to 4.
		int roadType = input.roadType;
		switch(roadType) {
			case 1:
				value = 0;
				break;
			case 2:
				value = 1;
				break;
			case 3:
				value = 2;
				break;
			case 4:
				value = 3;
				break;
			case 5:
				value = 4;
				break;
			default:
				throw null;
		}
		entry.roadType = (byte) value;

		entry.direction = input.direction;
		entry.distance = input.distance;

		// flags combines baseFlags with the mapped qualityMode: the defaults 0x100 and 4 give
		// 0x100 | 3 = 0x103; modes 0 and 1 add nothing.
		int quality = this.baseFlags;
		switch(this.qualityMode) {
			case 0:
				value = 0;
				break;
			case 1:
				value = 0;
				break;
			case 2:
				value = 1;
				break;
			case 3:
				value = 2;
				break;
			case 4:
				value = 3;
				break;
			default:
				throw null;
		}
		entry.flags = (short) (quality | value);

		entry.routeMatchType = input.routeMatchType;
		// Taken from uploadState rather than the sample; after reset its 0xFFFF becomes -1 as a
		// short.
		entry.routeMatchState = (short) this.uploadState.routeMatchType;
		entry.mfUpdateMonth = input.mfUpdateMonth;
		entry.mfConvertNumber = input.mfConvertNumber;
		if((input.mfProvider != null) && (input.mfProvider.length == entry.mfProvider.length) ) {
			System.arraycopy(input.mfProvider, 0, entry.mfProvider, 0, input.mfProvider.length);
		}

		entry.positionType = input.positionType;
		entry.accuracy = input.accuracy;
		entry.rssi = input.rssi;
		entry.mBinaryMeshCode = input.mBinaryMeshCode;
		entry.mLinkId = input.mLinkId;
		if((input.routeUniqId != null) && (input.routeUniqId.length == entry.routeUniqId.length)) {
			System.arraycopy(input.routeUniqId, 0, entry.routeUniqId, 0, input.routeUniqId.length);
		}

		// With flag set and rerouteCause 1 the value is 3 << 4 = 0x30; otherwise codes 1 to 4 map
		// to 0x00, 0x10, 0x20, 0x30 and 5 maps to -1.
		if(!flag || 1 != input.rerouteCause) {
			int reroute = input.rerouteCause;
			switch(reroute) {
				case 1:
					value = 0 << 4;
					break;
				case 2:
					value = 1 << 4;
					break;
				case 3:
					value = 2 << 4;
					break;
				case 4:
					value = 3 << 4;
					break;
				case 5:
					value = -1;
					break;
				default:
					throw null;
			}
			entry.rerouteCause = (byte) value;
		} else {
			entry.rerouteCause = 3 << 4;
		}

		entry.unixTime = (int) (input.startTimeStamp / 1000L);

		// Codes 1 to 3 map to 0 to 2, and 4 maps to -1.
		int searchDevice = input.routeSearchDevice;
		switch(searchDevice) {
			case 1:
				value = 0;
				break;
			case 2:
				value = 1;
				break;
			case 3:
				value = 2;
				break;
			case 4:
				value = -1;
				break;
			default:
				throw null;
		}
		entry.routeSearchDevice = (byte) value;
	}

	/**
	 * Schedules at most one PeriodicTask, with delay and period both set to flushIntervalMs; it
	 * locks on flushListener, as stopFlushTimer does.
	 */
	public final void startFlushTimer() {
		Flusher flusher = this.flushListener;
		if(flusher != null) {
			synchronized (flusher) {
				if((this.flushIntervalMs > 0) && (this.flushTask == null)) {
					PeriodicTask task = new PeriodicTask(this.flushListener, this.flushIntervalMs);
					this.flushTask = task;
					task.timer.schedule(task, task.period, task.period);
				}
			}
		}
	}

	public final void stopFlushTimer() {
		Flusher flusher = this.flushListener;
		if(flusher != null) {
			synchronized (flusher) {
				if (this.flushTask != null) {
					this.flushTask.timer.cancel();
					// Clearing flushTask lets a later startFlushTimer build a new task, since the
					// cancelled one is not reused.
					this.flushTask = null;
				}
			}
		}
	}

	/**
	 * createRecord seeds these per-run values; -1 marks a field as unset.
	 */
	public final class UploadState {
		public int baseId;
		public int networkId;
		public short flags = 0xFF;
		public long timeStamp = -1L;
		public final byte[] signature = new byte[16];
		public int lastSeq = -1;
		public int routeMatchType = 0;
		public long lastTime = -1L;

		/**
		 * flags and signature keep their values across reset.
		 */
		final void reset() {
			this.baseId = -1;
			this.networkId = -1;
			this.timeStamp = -1L;
			this.lastSeq = -1;
			this.routeMatchType = 0xFFFF;
			this.lastTime = -1L;
		}

		/**
		 * True only when baseId, networkId and timeStamp are all set.
		 */
		public final boolean isValid() {
			return (this.baseId != -1) && (this.networkId != -1) && (this.timeStamp != -1L);
		}
	}

	/**
	 * Serves as each PeriodicTask's callback and as the lock for starting and stopping the timer.
	 */
	public final class Flusher implements PeriodicCallback {
		public final NavLogManager manager = NavLogManager.this;

		public Flusher() {
		}
	}
}
