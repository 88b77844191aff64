package com.sysazo.components.common.location;

import java.io.Serializable;

/**
 * A latitude/longitude rectangle given by its south-west (min) and north-east (max) corners.
 */
public class NTGeoRect implements Serializable {

    private static final long serialVersionUID = 1L;

    private final NTGeoLocation mMin = new NTGeoLocation();
    private final NTGeoLocation mMax = new NTGeoLocation();

    /** An empty rectangle. */
    public NTGeoRect() {
    }

    public NTGeoRect(NTGeoLocation min, NTGeoLocation max) {
        set(min, max);
    }

    /** Corners in degrees: minimum latitude and longitude, then maximum latitude and longitude. */
    public NTGeoRect(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        mMin.set(minLatitude, minLongitude);
        mMax.set(maxLatitude, maxLongitude);
    }

    public NTGeoRect(NTGeoRect rect) {
        set(rect.mMin, rect.mMax);
    }

    public final void set(NTGeoLocation min, NTGeoLocation max) {
        mMin.set(min);
        mMax.set(max);
    }

    public final NTGeoLocation getMinLocation() {
        return mMin;
    }

    public final NTGeoLocation getMaxLocation() {
        return mMax;
    }

    public final boolean isEmpty() {
        return mMin.isEmpty() || mMax.isEmpty();
    }

    /** True when location lies inside the rectangle or on its edge. */
    public final boolean contains(NTGeoLocation location) {
        return !isEmpty() && location != null && !location.isEmpty()
                && location.getLatitude() >= mMin.getLatitude() && location.getLatitude() <= mMax.getLatitude()
                && location.getLongitude() >= mMin.getLongitude() && location.getLongitude() <= mMax.getLongitude();
    }

    /** True when the two rectangles share any point. */
    public final boolean intersects(NTGeoRect rect) {
        return !isEmpty() && rect != null && !rect.isEmpty()
                && rect.mMin.getLatitude() <= mMax.getLatitude() && rect.mMax.getLatitude() >= mMin.getLatitude()
                && rect.mMin.getLongitude() <= mMax.getLongitude() && rect.mMax.getLongitude() >= mMin.getLongitude();
    }

    /** Grows the rectangle to take in location. */
    public final void union(NTGeoLocation location) {
        if (location == null || location.isEmpty()) {
            return;
        }
        if (isEmpty()) {
            mMin.set(location);
            mMax.set(location);
            return;
        }
        mMin.set(Math.min(mMin.getLatitude(), location.getLatitude()), Math.min(mMin.getLongitude(), location.getLongitude()));
        mMax.set(Math.max(mMax.getLatitude(), location.getLatitude()), Math.max(mMax.getLongitude(), location.getLongitude()));
    }

    public final void union(NTGeoRect rect) {
        if (rect != null && !rect.isEmpty()) {
            union(rect.mMin);
            union(rect.mMax);
        }
    }

    public final NTGeoLocation getCenter() {
        return new NTGeoLocation((mMin.getLatitude() + mMax.getLatitude()) / 2, (mMin.getLongitude() + mMax.getLongitude()) / 2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTGeoRect && mMin.equals(((NTGeoRect) o).mMin) && mMax.equals(((NTGeoRect) o).mMax);
    }

    @Override
    public int hashCode() {
        return mMin.hashCode() * 31 + mMax.hashCode();
    }

    @Override
    public String toString() {
        return "NTGeoRect(" + mMin + ", " + mMax + ")";
    }
}
