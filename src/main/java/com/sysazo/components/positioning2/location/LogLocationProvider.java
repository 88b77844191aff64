/*
 * Replays a CSV log held in lines as locations and sensor data on the looper passed to start. Each
 * MSG_START round reads lines from currentLine onward and collects sensor rows until it reaches
 * the first location row. It then reports one batch through the SensorListener and schedules the
 * next round after intervalMs. MSG_FINISH cancels pending rounds, drops the handler and clears the
 * log, so lines must be filled again before a restart.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Csv形式で記述されたログからLocationと各種センサーのデータをエミュレートするLocationProvider
 */
public final class LogLocationProvider implements LocationProvider {

    /**
     * Raw CSV rows; currentLine is the index of the next row to read, only ever increases during
     * replay, and returns to 0 on finish.
     */
    public final ArrayList<String> lines = new ArrayList<>();
    public int currentLine = 0;

    /**
     * Set by start and called on the looper thread once per location row.
     */
    public SensorListener sensorListener = null;

    /**
     * Holds the Location from the most recent location row. That row overwrites it even when
     * parseLocation rejects the row, so it can go back to null.
     */
    @Nullable
    public Location lastLocation = null;

    // ログの位置の測地系
    public final NTDatum datum = NTDatum.WGS84;

    /**
     * What codes for the private handler; MSG_SET_INTERVAL is read from arg1.
     */
    private static final int MSG_START = 16;
    private static final int MSG_SET_INTERVAL = 32;
    private static final int MSG_FINISH = 48;

    /**
     * A non-null handler means the provider is running. It is created in start and set to null
     * only when MSG_FINISH is handled on the looper.
     */
    public Handler handler = null;
    /**
     * Delay in milliseconds between replay rounds, 1000 by default.
     */
    public int intervalMs = 1000;

    public LogLocationProvider() {
    }

    @Override
    public boolean isRunning() {
        // After stop, this stays true until the queued MSG_FINISH has actually been handled.
        return handler != null;
    }

    @Override
    public void start(TransportMode transportMode, Looper looper, SensorListener listener) {
        // An empty log or a second start is ignored, so a running replay keeps its first listener
        // and looper.
        if (lines.isEmpty() || this.handler != null) {
            return;
        }
        this.sensorListener = listener;
        // Every callback runs on the given looper, which is where all replay state is changed.
        this.handler = new Handler(looper, new MessageCallback());
        this.handler.sendMessage(this.handler.obtainMessage(MSG_START));
    }

    @Override
    public void stop() {
        if (this.handler == null) {
            return;
        }
        // Finishing is asynchronous; the round already queued is removed when MSG_FINISH is
        // handled.
        this.handler.sendMessage(this.handler.obtainMessage(MSG_FINISH));
    }

    @Override
    public void destroy() {
        if (this.handler == null) {
            return;
        }
        // Behaves exactly like stop; both end the replay and clear the loaded lines.
        this.handler.sendMessage(this.handler.obtainMessage(MSG_FINISH));
    }

    /**
     * An empty or null cell becomes Float.MAX_VALUE as a missing marker, for example "" gives
     * MAX_VALUE and "2.5" gives 2.5. Non-numeric text throws NumberFormatException.
     */
    public static float parseFloatOrMax(String input) {
        return (TextUtils.isEmpty(input)) ? Float.MAX_VALUE : Float.parseFloat(input);
    }

    /**
     * The flag in column 11 is true only for the exact text "1.0", and columns 12 to 17 are read
     * as floats. A row with fewer than 18 cells throws ArrayIndexOutOfBoundsException.
     */
    public static NTStatisticAnalyzeData buildAnalyzeData(String[] parts) {
        return new NTStatisticAnalyzeData(
                TextUtils.equals(parts[11], "1.0"),
                parseFloatOrMax(parts[12]),
                parseFloatOrMax(parts[13]),
                parseFloatOrMax(parts[14]),
                parseFloatOrMax(parts[15]),
                parseFloatOrMax(parts[16]),
                parseFloatOrMax(parts[17]));
    }

    public static NTAnalyzedSensorData buildSensorData(ArrayList<String[]> list) {
        NTAnalyzedSensorData data = new NTAnalyzedSensorData(true);
        for (String[] parts : list) {
            // Column 10 is matched as exact text, so "3.0" selects AccelZ while "3" matches no
            // case and the row is ignored. A later row of the same type overwrites an earlier one.
            switch (parts[10]) {
                case "0.0":
                    data.setAnalyzeAccelX(buildAnalyzeData(parts));
                    break;
                case "1.0":
                    data.setAnalyzeAccelY(buildAnalyzeData(parts));
                    break;
                case "2.0":
                    data.setAnalyzeAccelXY(buildAnalyzeData(parts));
                    break;
                case "3.0":
                    data.setAnalyzeAccelZ(buildAnalyzeData(parts));
                    break;
                case "4.0":
                    data.setAnalyzeAccelOrgX(buildAnalyzeData(parts));
                    break;
                case "5.0":
                    data.setAnalyzeAccelOrgY(buildAnalyzeData(parts));
                    break;
                case "6.0":
                    data.setAnalyzeAccelOrgXY(buildAnalyzeData(parts));
                    break;
                case "7.0":
                    data.setAnalyzeAccelOrgZ(buildAnalyzeData(parts));
                    break;
                case "8.0":
                    data.setStopFromGyro(Float.parseFloat(parts[11]) == 1);
                    // Column 12 is optional for this type, and an empty cell leaves the shake flag
                    // unset.
                    if (parts.length > 12 && !parts[12].isEmpty()) {
                        data.setShakeGyro(Float.parseFloat(parts[12]) == 1);
                    }
                    break;
                case "9.0":
                    data.setCanEstimableVelocityFromAccel(Float.parseFloat(parts[11]) == 1);
                    break;
                case "10.0":
                    // The float is cast to int, which truncates, so "12.7" becomes 12.
                    data.setAccelSensorCount((int) Float.parseFloat(parts[11]));
                    break;
                case "11.0":
                    data.setGyroAngleVelocity((int) Float.parseFloat(parts[11]));
                    break;
                case "12.0":
                    data.setGyroSensorCount((int) Float.parseFloat(parts[11]));
                    break;
            }
        }
        return data;
    }

    @Nullable
    public Location parseLocation(String[] parts) {
        final String provider;
        // Column 8 picks the provider: "1" gives gps, "12" gives fused, and "99" yields no
        // location. Any other code falls back to gps.
        switch (parts[8]) {
            case "1":
                provider = "gps";
                break;
            case "12":
                provider = "fused";
                break;
            case "99":
                return null;
            default:
                provider = "gps";
                break;
        }
        String latitudeStr = parts[9];
        String longitudeStr = parts[10];
        if (!latitudeStr.isEmpty() && !longitudeStr.isEmpty()) {
            // Only the exact text "-180" in either coordinate rejects the row, so "-180.0" is
            // still parsed.
            if (TextUtils.equals(latitudeStr, "-180") || TextUtils.equals(longitudeStr, "-180")) {
                return null;
            }
            NTGeoLocation geoLocation = new NTGeoLocation(
                    Double.parseDouble(latitudeStr), Double.parseDouble(longitudeStr));
            // Converts only when the datum is TOKYO; with the datum field at WGS84, coordinates
            // are used as read.
            if (datum == NTDatum.TOKYO) {
                geoLocation = NTLocationUtil.changedLocationWGS(geoLocation);
            }
            Location location = new Location(provider);
            location.setLatitude(geoLocation.getLatitude());
            location.setLongitude(geoLocation.getLongitude());
            if (!parts[11].isEmpty()) {
                float bearing = Float.parseFloat(parts[11]);
                // A negative bearing or speed is left unset, so the Location reports no bearing or
                // speed rather than a negative one.
                if (bearing >= 0) {
                    location.setBearing(Float.parseFloat(parts[11]));
                }
            }
            if (!parts[12].isEmpty()) {
                float speed = Float.parseFloat(parts[12]);
                if (speed >= 0) {
                    location.setSpeed(Float.parseFloat(parts[12]));
                }
            }
            if (!parts[13].isEmpty()) {
                location.setAltitude(Double.parseDouble(parts[13]));
            }
            // Column 15 is always parsed, so an empty accuracy cell throws NumberFormatException,
            // and handleMessage then skips the whole row.
            float accuracy = Float.parseFloat(parts[15]);
            if (accuracy >= 0) {
                location.setAccuracy(accuracy);
            }
            return location;
        } else {
            // 緯度・経度情報のないログは使用しない
            return null;
        }
    }

    @Override
    public Location getLastLocation() {
        return this.lastLocation;
    }

    public final class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Fresh accumulators are made each round, so sensor rows belong to the location
                // row that follows them within the same round.
                case MSG_START: {
                    NTSensorData.SensorDataBuilder builder = new NTSensorData.SensorDataBuilder();
                    ArrayList<NTSensorData.AxisDataSet> acceles = new ArrayList<>();
                    ArrayList<NTSensorData.AxisDataSet> gyros = new ArrayList<>();
                    ArrayList<String[]> analyzeDataEntries = new ArrayList<>();
                    lineLoop:
                    while (lines.size() > currentLine) {
                        // The limit of -1 keeps trailing empty cells, so "a,b,," yields four cells
                        // and fixed column indices stay valid.
                        String[] parts = lines.get(currentLine).split(",", -1);
                        // Rows with fewer than 8 cells, and header rows, are skipped before any
                        // column is read.
                        if (parts.length < 8 || TextUtils.equals(parts[0], "Header")) {
                            currentLine++;
                            continue;
                        }
                        long timestamp = -1;
                        if (parts.length >= 7) {
                            // Columns 0 to 6 are left-padded with zeros to widths 4, 2, 2, 2, 2, 2
                            // and 3. For example, month "3" becomes "03" and millisecond "5"
                            // becomes "005". The result is parsed in the device's default time
                            // zone, and a failure leaves timestamp at -1.
                            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
                            StringBuilder sb = new StringBuilder();
                            sb.append(String.format("%4s", parts[0]).replace(" ", "0"))
                                    .append(String.format("%2s", parts[1]).replace(" ", "0"))
                                    .append(String.format("%2s", parts[2]).replace(" ", "0"))
                                    .append(String.format("%2s", parts[3]).replace(" ", "0"))
                                    .append(String.format("%2s", parts[4]).replace(" ", "0"))
                                    .append(String.format("%2s", parts[5]).replace(" ", "0"))
                                    .append(String.format("%3s", parts[6]).replace(" ", "0"));
                            try {
                                timestamp = sdf.parse(sb.toString()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (timestamp < 0) {
                            // 時刻情報なしはスキップ
                            currentLine++;
                            continue;
                        }
                        try {
                            // Column 7 decides the row kind: "2" is a sensor row, "1" is a
                            // location row, and any other value is skipped.
                            switch (TextUtils.equals(parts[7], "2") ? "センサー" : TextUtils.equals(parts[7], "1") ? "位置情報" : "不明") {
                                case "センサー":
                                    // Column 8 selects the sensor. Codes 1 and 4 append x, y and z
                                    // from columns 10 to 12 to the accelerometer or gyro list.
                                    // Code 10 keeps the whole row for buildSensorData, and the
                                    // other codes overwrite a single builder field.
                                    switch (parts[8]) {
                                        case "1":
                                            acceles.add(new NTSensorData.AxisDataSet(timestamp,
                                                    Float.parseFloat(parts[10]),
                                                    Float.parseFloat(parts[11]),
                                                    Float.parseFloat(parts[12])));
                                            break;
                                        case "4":
                                            gyros.add(new NTSensorData.AxisDataSet(timestamp,
                                                    Float.parseFloat(parts[10]),
                                                    Float.parseFloat(parts[11]),
                                                    Float.parseFloat(parts[12])));
                                            break;
                                        case "9":
                                            builder.angle = (int) Float.parseFloat(parts[10]);
                                            break;
                                        case "10":
                                            analyzeDataEntries.add(parts);
                                            break;
                                        case "12":
                                            builder.carHardwareRawSpeedMps = Float.parseFloat(parts[10]);
                                            break;
                                        case "13":
                                            builder.carHardwareDisplaySpeedMps = Float.parseFloat(parts[10]);
                                            break;
                                        case "6":
                                            builder.obd2Speed = (int) Float.parseFloat(parts[10]);
                                            break;
                                        case "7":
                                            builder.pressure = Float.parseFloat(parts[10]);
                                            break;
                                    }
                                    currentLine++;
                                    break;

                                case "位置情報":
                                    // A rejected location still flushes the collected sensor data,
                                    // which is reported with a null location.
                                    Location location = parseLocation(parts);
                                    // The builder takes the lists themselves, not copies, and they
                                    // are not touched again after this round.
                                    builder.acceles = acceles;
                                    builder.gyros = gyros;
                                    if (!analyzeDataEntries.isEmpty()) {
                                        builder.analyzedSensorData = buildSensorData(analyzeDataEntries);
                                    }
                                    if (sensorListener != null) {
                                        sensorListener.onSensorData(
                                                timestamp, location, null, new NTSensorData(builder));
                                    }
                                    lastLocation = location;
                                    currentLine++;
                                    // 位置情報を1件通知したら次の周期まで待つ
                                    break lineLoop;

                                case "不明":
                                    currentLine++;
                                    break;
                            }
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            currentLine++;
                        }
                    }
                    // The next round is always scheduled. Once the log is used up, each round
                    // reads nothing and reports nothing until MSG_FINISH arrives.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_START), intervalMs);
                    return true;
                }
                case MSG_SET_INTERVAL: {
                    intervalMs = msg.arg1;
                    return true;
                }
                case MSG_FINISH: {
                    if (handler != null) {
                        // Removing queued rounds keeps any replay from running after finish, and
                        // the null handler lets start create a new one.
                        handler.removeMessages(MSG_START);
                        handler.removeMessages(MSG_SET_INTERVAL);
                        handler = null;
                    }
                    lines.clear();
                    currentLine = 0;
                    return true;
                }
                default: {
                    // Returning false lets the Handler fall back to its own handleMessage for
                    // unknown codes.
                    return false;
                }
            }
        }
    }
}
