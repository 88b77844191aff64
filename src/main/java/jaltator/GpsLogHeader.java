/*
 * Serializes a GPS log header into one flat byte array. toBytes writes five int fields through
 * ByteConverter, then the formatted start timestamp, the datum and device type bytes, the post
 * number, log format and log type, then a second timestamp, and finally the 68-byte reserve block.
 * The field order here is the byte layout, so reordering writes changes every later offset.
 */
package jaltator;

import bytes.ByteConverter;
import app.geo2.GeoUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public final class GpsLogHeader implements Serializable {

    public int version;

    public int uniqId;

    public int intervalTime;

    public int intervalDistance;

    public int startMode;

    public long startTimeStamp;

    public byte datum;

    public byte deviceType;

    public int postNumber;

    public int logFormat;

    public short logType;

    public final byte[] reserve = new byte[68];

    public GpsLogHeader() {
    }

    /**
     * Builds a fresh stream on each call and closes it in finally; the returned array is a new
     * copy from toByteArray.
     */
    public final byte[] toBytes() {
        byte[] buff;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            stream.write(ByteConverter.intToBytes(version));
            stream.write(ByteConverter.intToBytes(uniqId));
            stream.write(ByteConverter.intToBytes(intervalTime));
            stream.write(ByteConverter.intToBytes(intervalDistance));
            stream.write(ByteConverter.intToBytes(startMode));

            String startTimeStampStr = GeoUtils.formatTimestamp(startTimeStamp, false);
            try {
                buff = startTimeStampStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to 14 zero bytes when the UTF-8 charset is unavailable, so the fields
                // after it are still written.
                buff = new byte[14];
            }
            stream.write(buff);

            stream.write(new byte[]{datum});
            stream.write(new byte[]{deviceType});
            stream.write(ByteConverter.intToBytes(postNumber));
            stream.write(ByteConverter.intToBytes(logFormat));
            stream.write(ByteConverter.shortToBytes(logType));

            // Formatted from the same startTimeStamp as the first timestamp; only the boolean
            // passed to GeoUtils.formatTimestamp differs.
            String endTimeStampStr = GeoUtils.formatTimestamp(startTimeStamp, true);
            try {
                buff = endTimeStampStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                buff = new byte[14];
            }
            stream.write(buff);

            stream.write(reserve);

            return stream.toByteArray();
        } catch (Exception e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only when a write throws, since the exception is swallowed; callers must
        // therefore handle a null result.
        return null;
    }
}
