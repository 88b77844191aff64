package com.sysazo.components.common.location;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Location helpers: datum conversion between the Tokyo datum and WGS 84, distances in metres,
 * nearest point on a polyline and day/night at a place and time.
 */
public final class NTLocationUtil {

    /** Day or night at a place, from the sun's elevation (see getMode). */
    public enum DayNightMode {
        DAY,
        NIGHT
    }

    private static final double EARTH_RADIUS = 6378137.0;

    private NTLocationUtil() {
    }

    /** True when location is set and within latitude -90..90 and longitude -180..180. */
    public static boolean isEnableLocation(NTGeoLocation location) {
        return location != null && !location.isEmpty()
                && Math.abs(location.getLatitude()) <= 90 && Math.abs(location.getLongitude()) <= 180;
    }

    /** A WGS 84 location converted to the Tokyo datum, as a new object. */
    public static NTGeoLocation changedLocationTokyo(NTGeoLocation wgs) {
        NTGeoLocation location = new NTGeoLocation(wgs);
        transLocationTokyo(location);
        return location;
    }

    /** A Tokyo-datum location converted to WGS 84, as a new object. */
    public static NTGeoLocation changedLocationWGS(NTGeoLocation tokyo) {
        NTGeoLocation location = new NTGeoLocation(tokyo);
        transLocationWGS(location);
        return location;
    }

    /** Converts location from WGS 84 to the Tokyo datum in place (the usual linear approximation). */
    public static void transLocationTokyo(NTGeoLocation location) {
        if (location == null || location.isEmpty()) {
            return;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        location.set(lat + lat * 0.00010696 - lon * 0.000017467 - 0.0046020,
                lon + lat * 0.000046047 + lon * 0.000083049 - 0.010041);
    }

    /** Converts location from the Tokyo datum to WGS 84 in place. */
    public static void transLocationWGS(NTGeoLocation location) {
        if (location == null || location.isEmpty()) {
            return;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        location.set(lat - lat * 0.00010695 + lon * 0.000017464 + 0.0046017,
                lon - lat * 0.000046038 - lon * 0.000083043 + 0.010040);
    }

    /** Great-circle distance in metres, rounded; 0 when either end is missing. */
    public static int getDistance(NTGeoLocation from, NTGeoLocation to) {
        return (int) Math.round(getDistanceDouble(from, to));
    }

    public static double getDistanceDouble(NTGeoLocation from, NTGeoLocation to) {
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) {
            return 0;
        }
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * The point of the polyline locations nearest to location (on a segment, not only a vertex),
     * or null when the list is empty.
     */
    public static NTGeoLocation calcNearestLocation(NTGeoLocation location, List<NTGeoLocation> locations) {
        if (location == null || locations == null || locations.isEmpty()) {
            return null;
        }
        if (locations.size() == 1) {
            return new NTGeoLocation(locations.get(0));
        }
        // Works on a local plane scaled so that a degree of longitude and latitude have the same
        // length at the location's latitude.
        double scale = Math.cos(Math.toRadians(location.getLatitude()));
        double px = location.getLongitude() * scale;
        double py = location.getLatitude();
        NTGeoLocation nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < locations.size(); i++) {
            NTGeoLocation a = locations.get(i);
            NTGeoLocation b = locations.get(i + 1);
            double ax = a.getLongitude() * scale;
            double ay = a.getLatitude();
            double dx = b.getLongitude() * scale - ax;
            double dy = b.getLatitude() - ay;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
            double qx = ax + t * dx;
            double qy = ay + t * dy;
            double d = (px - qx) * (px - qx) + (py - qy) * (py - qy);
            if (d < best) {
                best = d;
                nearest = new NTGeoLocation(qy, scale == 0 ? a.getLongitude() : qx / scale);
            }
        }
        return nearest;
    }

    /**
     * DAY while the sun is above the horizon (elevation above -0.833 degrees, the usual sunrise
     * and sunset threshold) at latitude/longitude (degrees) and the calendar's instant, else
     * NIGHT.
     */
    public static DayNightMode getMode(double latitude, double longitude, Calendar calendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(calendar.getTimeInMillis());
        int dayOfYear = utc.get(Calendar.DAY_OF_YEAR);
        double hours = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + utc.get(Calendar.SECOND) / 3600.0;
        double gamma = 2 * Math.PI / 365 * (dayOfYear - 1 + (hours - 12) / 24);
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma)
                - 0.006758 * Math.cos(2 * gamma) + 0.000907 * Math.sin(2 * gamma)
                - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double solarMinutes = hours * 60 + eqTime + 4 * longitude;
        double hourAngle = Math.toRadians(solarMinutes / 4 - 180);
        double lat = Math.toRadians(latitude);
        double sinElevation = Math.sin(lat) * Math.sin(decl) + Math.cos(lat) * Math.cos(decl) * Math.cos(hourAngle);
        double elevation = Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, sinElevation))));
        return elevation > -0.833 ? DayNightMode.DAY : DayNightMode.NIGHT;
    }
}
