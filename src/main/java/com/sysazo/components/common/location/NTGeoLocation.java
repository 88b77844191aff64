package com.sysazo.components.common.location;

import java.io.Serializable;

/**
 * A point on the earth: latitude and longitude in degrees. The engine also reads them in
 * milliseconds of arc (degrees x 3,600,000), the unit the native libraries take.
 */
public class NTGeoLocation implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** Milliseconds of arc in one degree. */
    public static final double MILLSEC_PER_DEGREE = 3600.0 * 1000.0;

    private double mLatitude;
    private double mLongitude;

    /** An empty location: both values at Integer.MIN_VALUE milliseconds. */
    public NTGeoLocation() {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** Latitude and longitude in degrees. */
    public NTGeoLocation(double latitude, double longitude) {
        set(latitude, longitude);
    }

    /** Latitude and longitude in milliseconds of arc. */
    public NTGeoLocation(int latitudeMillSec, int longitudeMillSec) {
        set(latitudeMillSec, longitudeMillSec);
    }

    public NTGeoLocation(NTGeoLocation location) {
        set(location);
    }

    public final double getLatitude() {
        return mLatitude;
    }

    public final double getLongitude() {
        return mLongitude;
    }

    public final int getLatitudeMillSec() {
        return toMillSec(mLatitude);
    }

    public final int getLongitudeMillSec() {
        return toMillSec(mLongitude);
    }

    public final void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public final void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public final void setLatitudeMillSec(int latitude) {
        mLatitude = toDegree(latitude);
    }

    public final void setLongitudeMillSec(int longitude) {
        mLongitude = toDegree(longitude);
    }

    public final void set(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public final void set(int latitudeMillSec, int longitudeMillSec) {
        mLatitude = toDegree(latitudeMillSec);
        mLongitude = toDegree(longitudeMillSec);
    }

    /** Copies the other location; null makes this one empty. */
    public final void set(NTGeoLocation location) {
        if (location == null) {
            set(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            set(location.mLatitude, location.mLongitude);
        }
    }

    /** True when either value is still the empty marker. */
    public final boolean isEmpty() {
        return getLatitudeMillSec() == Integer.MIN_VALUE || getLongitudeMillSec() == Integer.MIN_VALUE;
    }

    public final boolean isNotEmpty() {
        return !isEmpty();
    }

    public static int toMillSec(double degree) {
        return (int) Math.round(degree * MILLSEC_PER_DEGREE);
    }

    public static double toDegree(int millSec) {
        return millSec / MILLSEC_PER_DEGREE;
    }

    @Override
    public NTGeoLocation clone() {
        return new NTGeoLocation(this);
    }

    /** Two locations are equal when they match to the millisecond of arc. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NTGeoLocation)) {
            return false;
        }
        NTGeoLocation other = (NTGeoLocation) o;
        return getLatitudeMillSec() == other.getLatitudeMillSec()
                && getLongitudeMillSec() == other.getLongitudeMillSec();
    }

    @Override
    public int hashCode() {
        return 31 * getLatitudeMillSec() + getLongitudeMillSec();
    }

    @Override
    public String toString() {
        return "NTGeoLocation(" + mLatitude + ", " + mLongitude + ")";
    }
}
