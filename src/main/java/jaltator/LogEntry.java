package jaltator;

import bytes.ByteConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One stored log point (a gps_log_data_t row) as it is uploaded. toBytes gives 80 bytes, the size
 * per entry that the header's uniqId counts (128 + 80 per entry).
 */
public final class LogEntry {

	/** Start time of the recording (ms), the row's start_time_stamp. */
	public long timeBase;
	/** Seconds since the recording start. */
	public int timeOffset;
	public int latitude;
	public int altitude;
	public int sensorLatitude;
	public short sensorLongitude;
	public byte positionError;
	public byte roadType;
	public short direction;
	public int distance;
	public short flags;
	public short routeMatchType;
	public short routeMatchState;
	public short mfUpdateMonth;
	public byte mfConvertNumber;
	public final byte[] mfProvider = new byte[4];
	public int positionType;
	public int accuracy;
	public int rssi;
	public int mBinaryMeshCode;
	public int mLinkId;
	public final byte[] routeUniqId = new byte[16];
	/** Reroute code in the upper nibble (see NavLogManager.fillEntry). */
	public byte rerouteCause;
	/** Route search device code, sent in the lower nibble of the reroute byte. */
	public byte routeSearchDevice;
	public int unixTime;

	public LogEntry() {
	}

	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream(80);
		stream.write(ByteConverter.intToBytes(timeOffset));
		stream.write(ByteConverter.intToBytes(latitude));
		stream.write(ByteConverter.intToBytes(altitude));
		stream.write(ByteConverter.intToBytes(sensorLatitude));
		stream.write(ByteConverter.shortToBytes(sensorLongitude));
		stream.write(positionError);
		stream.write(roadType);
		stream.write(ByteConverter.shortToBytes(direction));
		stream.write(ByteConverter.intToBytes(distance));
		stream.write(ByteConverter.shortToBytes(flags));
		stream.write(ByteConverter.shortToBytes(routeMatchType));
		stream.write(ByteConverter.shortToBytes(routeMatchState));
		stream.write(ByteConverter.shortToBytes(mfUpdateMonth));
		stream.write(mfConvertNumber);
		stream.write(mfProvider);
		stream.write(ByteConverter.intToBytes(positionType));
		stream.write(ByteConverter.intToBytes(accuracy));
		stream.write(ByteConverter.intToBytes(rssi));
		stream.write(ByteConverter.intToBytes(mBinaryMeshCode));
		stream.write(ByteConverter.intToBytes(mLinkId));
		stream.write(routeUniqId);
		stream.write(rerouteCause | (routeSearchDevice & 0x0F));
		stream.write(ByteConverter.intToBytes(unixTime));
		return stream.toByteArray();
	}
}
