package com.sysazo.components.common.location;

import android.graphics.Point;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A point on the earth, held as a Point in milliseconds of arc (degrees x 3,600,000), the unit the
 * native libraries take: x is the longitude and y the latitude. The natives fill such a Point in
 * place. Latitude and longitude are also read and set in degrees.
 */
public class NTGeoLocation extends Point implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** Milliseconds of arc in one degree. */
    public static final double MILLSEC_PER_DEGREE = 3600.0 * 1000.0;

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
        return toDegree(y);
    }

    public final double getLongitude() {
        return toDegree(x);
    }

    public final int getLatitudeMillSec() {
        return y;
    }

    public final int getLongitudeMillSec() {
        return x;
    }

    public final void setLatitude(double latitude) {
        y = toMillSec(latitude);
    }

    public final void setLongitude(double longitude) {
        x = toMillSec(longitude);
    }

    public final void setLatitudeMillSec(int latitude) {
        y = latitude;
    }

    public final void setLongitudeMillSec(int longitude) {
        x = longitude;
    }

    public final void set(double latitude, double longitude) {
        y = toMillSec(latitude);
        x = toMillSec(longitude);
    }

    /** Latitude first, unlike Point.set(x, y). */
    @Override
    public final void set(int latitudeMillSec, int longitudeMillSec) {
        y = latitudeMillSec;
        x = longitudeMillSec;
    }

    /** Copies the other location; null makes this one empty. */
    public final void set(NTGeoLocation location) {
        if (location == null) {
            set(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            set(location.y, location.x);
        }
    }

    /** True when either value is still the empty marker. */
    public final boolean isEmpty() {
        return y == Integer.MIN_VALUE || x == Integer.MIN_VALUE;
    }

    public final boolean isNotEmpty() {
        return !isEmpty();
    }

    /** True when both values are set, the same as isNotEmpty. */
    public final boolean existValue() {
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
        return "NTGeoLocation(" + getLatitude() + ", " + getLongitude() + ")";
    }

    /** Point itself is not serializable, so its two values are written here. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(y);
        out.writeInt(x);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        y = in.readInt();
        x = in.readInt();
    }
}
