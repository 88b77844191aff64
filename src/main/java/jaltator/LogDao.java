/*
 * Maps GPS log rows to and from GpsLogHeader and LogEntry, and reads the stored headers and the
 * entry count through GpsLogProvider's content URI. fromCursor and entryValues convert between one
 * data row and a LogEntry. headerValues builds a header row, and loadRecords reads header rows
 * back. Both queries first need GpsLogProvider.contentUri() to be non-null, and both close their
 * cursor on every path.
 */
package jaltator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.device.Logger2;

import java.util.ArrayList;

/**
 * Rows of GpsLogProvider's tables (h_default: gps_log_header_t, d_default: gps_log_data_t) to and
 * from GpsLogHeader and LogEntry.
 */
public final class LogDao {

	/**
	 * The 23 data columns, the same set that entryValues writes; a cursor given to fromCursor must
	 * hold every one of them, or getColumnIndexOrThrow throws IllegalArgumentException.
	 */
	public static final String[] projection = { "start_time_stamp", "time", "lat", "altitude",
			"route_match_type", "accuracy", "rssi", "sensor_lon", "sensor_lat", "position_type", "road_type",
			"distance", "direction", "position_error", "mf_provider", "mf_update_month", "mf_convert_number",
			"m_binary_mesh_code", "m_link_id", "route_uniq_id", "reroute_cause", "route_search_device", "unix_time" };

	/**
	 * loadRecords reads these columns by position (0 to 9), so reordering this array changes which
	 * header field each value lands in.
	 */
	private static final String[] headerProjection = { "version", "uniq_id", "interval_time", "interval_dis",
			"start_time_stamp", "datum", "device_type", "post_number", "log_type", "reserve" };

	private LogDao() {
	}

	/**
	 * Looks each column up by name, so the cursor's column order does not matter; LogEntry's flags
	 * and routeMatchState have no column and stay 0.
	 */
	public static LogEntry fromCursor(Cursor cursor) {
		LogEntry entry = new LogEntry();
		entry.timeBase = cursor.getLong(cursor.getColumnIndexOrThrow("start_time_stamp"));
		entry.timeOffset = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
		entry.latitude = cursor.getInt(cursor.getColumnIndexOrThrow("lat"));
		entry.altitude = cursor.getInt(cursor.getColumnIndexOrThrow("altitude"));
		entry.routeMatchType = cursor.getShort(cursor.getColumnIndexOrThrow("route_match_type"));
		entry.accuracy = cursor.getInt(cursor.getColumnIndexOrThrow("accuracy"));
		entry.rssi = cursor.getInt(cursor.getColumnIndexOrThrow("rssi"));
		entry.sensorLongitude = cursor.getShort(cursor.getColumnIndexOrThrow("sensor_lon"));
		entry.sensorLatitude = cursor.getInt(cursor.getColumnIndexOrThrow("sensor_lat"));
		entry.positionType = cursor.getInt(cursor.getColumnIndexOrThrow("position_type"));
		// Narrowing casts keep only the low bits, so a stored 200 comes back as -56.
		entry.roadType = (byte) cursor.getShort(cursor.getColumnIndexOrThrow("road_type"));
		entry.distance = cursor.getInt(cursor.getColumnIndexOrThrow("distance"));
		entry.direction = cursor.getShort(cursor.getColumnIndexOrThrow("direction"));
		// Same narrowing from a long; only the low 8 bits survive.
		entry.positionError = (byte) cursor.getLong(cursor.getColumnIndexOrThrow("position_error"));
		// The fixed-size arrays are filled only from a blob of exactly their length, so a null or
		// odd-sized blob leaves them all zero.
		copy(cursor.getBlob(cursor.getColumnIndexOrThrow("mf_provider")), entry.mfProvider);
		entry.mfUpdateMonth = cursor.getShort(cursor.getColumnIndexOrThrow("mf_update_month"));
		entry.mfConvertNumber = (byte) cursor.getInt(cursor.getColumnIndexOrThrow("mf_convert_number"));
		// Keeps the low 32 bits of the stored value.
		entry.mBinaryMeshCode = (int) cursor.getLong(cursor.getColumnIndexOrThrow("m_binary_mesh_code"));
		entry.mLinkId = (int) cursor.getLong(cursor.getColumnIndexOrThrow("m_link_id"));
		copy(cursor.getBlob(cursor.getColumnIndexOrThrow("route_uniq_id")), entry.routeUniqId);
		entry.rerouteCause = (byte) cursor.getInt(cursor.getColumnIndexOrThrow("reroute_cause"));
		entry.routeSearchDevice = (byte) cursor.getInt(cursor.getColumnIndexOrThrow("route_search_device"));
		entry.unixTime = cursor.getInt(cursor.getColumnIndexOrThrow("unix_time"));
		return entry;
	}

	/**
	 * Writes the same 23 columns that fromCursor reads, so an entry saved here reads back with the
	 * same field values, apart from flags and routeMatchState, which are not stored.
	 */
	public static ContentValues entryValues(LogEntry entry) {
		ContentValues values = new ContentValues();
		values.put("start_time_stamp", entry.timeBase);
		values.put("time", entry.timeOffset);
		values.put("lat", entry.latitude);
		values.put("altitude", entry.altitude);
		values.put("route_match_type", entry.routeMatchType);
		values.put("accuracy", entry.accuracy);
		values.put("rssi", entry.rssi);
		values.put("sensor_lon", entry.sensorLongitude);
		values.put("sensor_lat", entry.sensorLatitude);
		values.put("position_type", entry.positionType);
		values.put("road_type", entry.roadType);
		values.put("distance", entry.distance);
		values.put("direction", entry.direction);
		values.put("position_error", entry.positionError);
		values.put("mf_provider", entry.mfProvider);
		values.put("mf_update_month", entry.mfUpdateMonth);
		values.put("mf_convert_number", entry.mfConvertNumber);
		values.put("m_binary_mesh_code", entry.mBinaryMeshCode);
		values.put("m_link_id", entry.mLinkId);
		values.put("route_uniq_id", entry.routeUniqId);
		values.put("reroute_cause", entry.rerouteCause);
		values.put("route_search_device", entry.routeSearchDevice);
		values.put("unix_time", entry.unixTime);
		return values;
	}

	/**
	 * The ten columns of headerProjection, keyed by name, so their order here does not matter.
	 */
	public static ContentValues headerValues(GpsLogHeader header) {
		ContentValues values = new ContentValues();
		values.put("version", header.version);
		values.put("uniq_id", header.uniqId);
		values.put("interval_time", header.intervalTime);
		values.put("interval_dis", header.intervalDistance);
		values.put("start_time_stamp", header.startTimeStamp);
		values.put("datum", header.datum);
		values.put("device_type", header.deviceType);
		values.put("post_number", header.postNumber);
		values.put("log_type", header.logType);
		values.put("reserve", header.reserve);
		return values;
	}

	/** The stored recordings' headers, oldest first; null without the provider or on a failure. */
	public static ArrayList<GpsLogHeader> loadRecords(Context context) {
		Uri contentUri = GpsLogProvider.contentUri();
		if (contentUri == null) {
			return null;
		}
		// A null cursor ends the loop at once and gives an empty list, not null.
		ArrayList<GpsLogHeader> headers = new ArrayList<GpsLogHeader>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri.buildUpon().appendPath("h_default").build(),
					headerProjection, null, null, "start_time_stamp");
			// The "start_time_stamp" sort order has no direction, so rows come back ascending,
			// oldest recording first.
			while (cursor != null && cursor.moveToNext()) {
				GpsLogHeader header = new GpsLogHeader();
				header.version = cursor.getInt(0);
				header.uniqId = cursor.getInt(1);
				header.intervalTime = cursor.getInt(2);
				header.intervalDistance = cursor.getInt(3);
				header.startTimeStamp = cursor.getLong(4);
				header.datum = (byte) cursor.getInt(5);
				header.deviceType = (byte) cursor.getInt(6);
				header.postNumber = cursor.getInt(7);
				header.logType = cursor.getShort(8);
				copy(cursor.getBlob(9), header.reserve);
				headers.add(header);
			}
		} catch (Exception e) {
			// A failure part way through drops any headers already read and returns null, so a
			// caller cannot get a partial list.
			Logger2.logException("e", e);
			return null;
		} finally {
			// Runs on the return paths too, including the early null return.
			if (cursor != null) {
				cursor.close();
			}
		}
		return headers;
	}

	/** Number of stored entries of every recording; 0 without the provider. */
	public static int countEntries(Context context) {
		Uri contentUri = GpsLogProvider.contentUri();
		if (contentUri == null) {
			return 0;
		}
		Cursor cursor = null;
		try {
			// Only the id column is fetched, because the result is just the row count.
			cursor = context.getContentResolver().query(contentUri.buildUpon().appendPath("d_default").build(),
					new String[] { "id" }, null, null, null);
			// A null cursor, an empty table and a caught exception all give 0, so 0 does not tell
			// a failure apart from an empty log.
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			Logger2.logException("e", e);
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void copy(byte[] from, byte[] to) {
		// An equal length is required because the destination arrays are fixed in size. With the
		// 4-byte mfProvider, a 3-byte blob is ignored and the array keeps its contents.
		if (from != null && from.length == to.length) {
			System.arraycopy(from, 0, to, 0, to.length);
		}
	}
}
