/*
 * Plain mutable record for one GPS log sample, holding the fix, the sensor position, accuracy,
 * map-data identifiers and route details as public fields with no behaviour of their own. The two
 * byte arrays are final and fixed-size, so callers fill them in place instead of replacing them.
 */
package jaltator;

public final class GpsLogData {

    public boolean valid;

    public GpsLogMode.MatchState matchState;

    public int time;

    public int longitude;

    public int latitude;

    public int altitude;

    public long startTimeStamp;

    public int accuracy;

    public int rssi;

    public int sensorLongitude;

    public int sensorLatitude;

    public int positionType;

    public short roadType;

    public int distance;

    public short direction;

    public int positionError;

    public short mfUpdateMonth;

    public byte mfReleaseNumber;

    public byte mfConvertNumber;

    public int mBinaryMeshCode;

    public int mLinkId;

    public int rerouteCause;

    public int routeSearchDevice;

    public short routeMatchType;

    public boolean unixTimeValid;

    public final byte[] mfProvider = new byte[4];

    public final byte[] routeUniqId = new byte[16];

    public GpsLogData() {
    }
}
