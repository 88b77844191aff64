/*
 * Turns GPS, network, location-request and satellite-sample records into comma-separated lines for
 * a sensor log. Every timestamped line starts with the seven date-time fields from
 * formatTimestamp, then fixed code fields such as 0,1,3 or 0,4,3, then the values. Missing or
 * negative values become empty fields, so the column count stays constant. formatPositions and
 * formatSatellite produce a block of twelve satellite entries. LocationHandler calls formatGps,
 * formatNetwork and formatTimestamp while draining the ring buffers in PositionHistory.
 */
package app.location2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.location3.LocationRequest2;
import app.sensor.GpsRecord;
import app.sensor2.NetworkRecord;

import com.sysazo.components.common.location.NTGeoLocation;

import location.LocationRecord;
import location.LocationSample;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LocationFormatter {

    /**
     * Orders LocationSample objects by ascending threshold, so the lowest threshold sorts first.
     */
    public static final class ScoreComparator implements Comparator {

        @Override // java.util.Comparator
        public final int compare(Object obj, Object obj2) {
            LocationSample locationSample = (LocationSample) obj;
            LocationSample otherSample = (LocationSample) obj2;
            // A difference above zero gives 1 and exactly zero gives 0. Anything else gives -1,
            // including NaN when either threshold is NaN.
            float f = locationSample.threshold - otherSample.threshold;
            if (f > 0.0f) {
                return 1;
            }
            return f == 0.0f ? 0 : -1;
        }
    }

    /**
     * Appends the fixed fields 0,1,3, then latitude, longitude and accuracy as default float text.
     * Unlike formatLocation, this line has no trailing comma.
     */
    @NonNull
    public static String formatGps(@NonNull GpsRecord gpsRecord) {
        return formatTimestamp(gpsRecord.timestamp) + "0,1,3," + gpsRecord.latitude + "," + gpsRecord.longitude + "," + gpsRecord.accuracy;
    }

    /**
     * Fields that only a LocationRecord carries (provider, vertical accuracy, speed, bearing,
     * accuracy) are left empty when the request is a plain LocationRequest2.
     */
    @NonNull
    public static String formatLocation(@NonNull LocationRequest2 locationRequest2) {
        StringBuilder sb = new StringBuilder();
        LocationRecord locationRecord = locationRequest2 instanceof LocationRecord ? (LocationRecord) locationRequest2 : null;
        String provider = null;
        long j = locationRequest2.expiresAt;
        // An expiresAt of -1 becomes 0, which formatTimestamp treats as the current time.
        sb.append(formatTimestamp(j == -1 ? 0 : j));
        if (locationRecord != null) {
            provider = locationRecord.provider;
        }
        // TextUtils.equals accepts null, so a missing provider leaves this field empty. Only "gps"
        // writes 1 and only "network" writes 2.
        if (TextUtils.equals(provider, "gps")) {
            sb.append(1);
        } else if (TextUtils.equals(provider, "network")) {
            sb.append(2);
        }
        sb.append(",");
        NTGeoLocation location = locationRequest2.location;
        // Latitude and longitude are left empty, not written as zero, when the location holds no
        // value.
        if (location.existValue()) {
            sb.append(location.getLatitude());
        }
        sb.append(",");
        if (location.existValue()) {
            sb.append(location.getLongitude());
        }
        sb.append(",");
        float distanceThreshold = locationRequest2.distanceThreshold;
        // A threshold equal to 2.1474836E9f is left out, giving an empty field. The accuracy
        // threshold below is handled the same way, and so is maxDuration, compared against the
        // double 2.147483647E9.
        if (2.1474836E9f != distanceThreshold) {
            sb.append(distanceThreshold);
        }
        sb.append(",");
        float accuracyThreshold = locationRequest2.accuracyThreshold;
        if (2.1474836E9f != accuracyThreshold) {
            sb.append(accuracyThreshold);
        }
        sb.append(",");
        if (2.147483647E9d != locationRequest2.maxDuration) {
            sb.append(locationRequest2.maxDuration);
        }
        // The double comma leaves one empty column between maxDuration and vertical accuracy.
        sb.append(",,");
        // -1 serves as absent: each of the next four values is written only when it is zero or
        // more.
        float accuracy = -1.0f;
        float verticalAccuracy;
        if (locationRecord == null) {
            verticalAccuracy = -1.0f;
        } else {
            verticalAccuracy = locationRecord.verticalAccuracy;
        }
        if (verticalAccuracy >= 0.0f) {
            sb.append(verticalAccuracy);
        }
        sb.append(",");
        float speedAccuracy;
        if (locationRecord == null) {
            speedAccuracy = -1.0f;
        } else {
            speedAccuracy = locationRecord.speed;
        }
        if (speedAccuracy >= 0.0f) {
            sb.append(speedAccuracy);
        }
        sb.append(",");
        float bearingAccuracy;
        if (locationRecord == null) {
            bearingAccuracy = -1.0f;
        } else {
            bearingAccuracy = locationRecord.bearing;
        }
        if (bearingAccuracy >= 0.0f) {
            sb.append(bearingAccuracy);
        }
        sb.append(",");
        if (locationRecord != null) {
            accuracy = locationRecord.accuracy;
        }
        if (accuracy >= 0.0f) {
            sb.append(accuracy);
        }
        // Closes with one empty column plus a trailing comma.
        sb.append(",,");
        return sb.toString();
    }

    /**
     * BigDecimal.toPlainString keeps very small or very large values out of exponent notation; the
     * fixed fields 0,4,3 follow the timestamp.
     */
    @NonNull
    public static String formatNetwork(@NonNull NetworkRecord networkRecord) {
        return formatTimestamp(networkRecord.timestamp) + "0,4,3," + BigDecimal.valueOf(networkRecord.latitude).toPlainString() + "," + BigDecimal.valueOf(networkRecord.longitude).toPlainString() + "," + BigDecimal.valueOf(networkRecord.accuracy).toPlainString();
    }

    // Always emits twelve entries: active samples first, then inactive ones, then empty padding.
    @NonNull
    public static String formatPositions(@NonNull ArrayList arrayList) {
        // Example: 15 samples with 5 active give "5,15,", then the 5 active entries by ascending
        // threshold, then the 7 inactive entries with the lowest thresholds, and no padding. With
        // 3 samples of which 1 is active, the output is "1,3,", that entry, the 2 inactive
        // entries, then 9 blank entries.
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        ArrayList activeSamples = new ArrayList();
        // Every element must be a LocationSample, or these casts throw ClassCastException.
        Iterator<LocationSample> it = arrayList.iterator();
        while (it.hasNext()) {
            LocationSample next = it.next();
            if (next.active) {
                activeSamples.add(next);
            }
        }
        if (activeSamples.size() > 0) {
            Collections.sort(activeSamples, new ScoreComparator());
        }
        // The header holds the active count, then the total count; both are left empty when the
        // list is empty.
        if (size > 0) {
            sb.append(activeSamples.size());
        }
        sb.append(",");
        if (size > 0) {
            sb.append(size);
        }
        sb.append(",");
        if (size > 0) {
            int activeCount = activeSamples.size();
            // Writes at most twelve active samples; the i != 12 guard stops the loop when more are
            // active.
            for (int i = 0; i < activeCount && i != 12; i++) {
                sb.append(formatSatellite((LocationSample) activeSamples.get(i)));
            }
            if (activeCount < 12) {
                int missing = 12 - activeCount;
                List extraSamples;
                if (missing <= 0) {
                    extraSamples = Collections.emptyList();
                } else {
                    // Inactive samples are collected in a second pass over the input and sorted
                    // the same way.
                    ArrayList inactiveSamples = new ArrayList();
                    Iterator<LocationSample> inactiveIterator = arrayList.iterator();
                    while (inactiveIterator.hasNext()) {
                        LocationSample next = inactiveIterator.next();
                        if (!next.active) {
                            inactiveSamples.add(next);
                        }
                    }
                    if (inactiveSamples.size() > 0) {
                        Collections.sort(inactiveSamples, new ScoreComparator());
                    }
                    // Keeps only as many lowest-threshold inactive samples as are needed to reach
                    // twelve.
                    extraSamples = inactiveSamples.size() > missing ? inactiveSamples.subList(0, missing) : inactiveSamples;
                }
                Iterator extraIterator = extraSamples.iterator();
                while (extraIterator.hasNext()) {
                    sb.append(formatSatellite((LocationSample) extraIterator.next()));
                }
            }
        }
        // Padding is based on the input size. When size is at most twelve, every sample has
        // already been written, so 12 - size blanks complete the block. For larger lists the value
        // is negative and nothing is added.
        int padding = 12 - size;
        if (padding > 0) {
            for (int i = 0; i < padding; i++) {
                sb.append(formatSatellite(null));
            }
        }
        return sb.toString();
    }

    /**
     * Each entry has five comma-terminated fields: count, active flag as 1 or 0, maxAccuracy,
     * minAccuracy and threshold. Negative numbers and a null sample give empty fields, so null
     * yields ",,,,,".
     */
    public static String formatSatellite(@Nullable LocationSample locationSample) {
        StringBuilder sb = new StringBuilder();
        if (locationSample != null) {
            int count = locationSample.count;
            if (count >= 0) {
                sb.append(count);
            }
        }
        sb.append(",");
        if (locationSample != null) {
            sb.append(locationSample.active ? "1" : "0");
        }
        sb.append(",");
        if (locationSample != null) {
            float maxAccuracy = locationSample.maxAccuracy;
            if (maxAccuracy >= 0.0f) {
                sb.append(maxAccuracy);
            }
        }
        sb.append(",");
        if (locationSample != null) {
            float minAccuracy = locationSample.minAccuracy;
            if (minAccuracy >= 0.0f) {
                sb.append(minAccuracy);
            }
        }
        sb.append(",");
        if (locationSample != null) {
            float threshold = locationSample.threshold;
            if (threshold >= 0.0f) {
                sb.append(threshold);
            }
        }
        return sb.append(",").toString();
    }

    /**
     * Uses the default Calendar time zone; a time of zero or less keeps the current instant.
     */
    public static String formatTimestamp(long j) {
        Calendar calendar = Calendar.getInstance();
        if (j > 0) {
            calendar.setTimeInMillis(j);
        }
        // Writes year, month, day of month, hour of day, minute, second and millisecond, each
        // followed by a comma. Calendar months are 0-based, hence the +1, so month index 2 prints
        // as 3.
        return calendar.get(1) + "," + (calendar.get(2) + 1) + "," + calendar.get(5) + "," + calendar.get(11) + "," + calendar.get(12) + "," + calendar.get(13) + "," + calendar.get(14) + ",";
    }
}
