package com.sysazo.components.common.location;

import java.io.Serializable;

/**
 * A latitude/longitude rectangle given by its south-west (min) and north-east (max) corners.
 */
public class NTGeoRect implements Serializable {

    private static final long serialVersionUID = 1L;

    public final NTGeoLocation mMinLocation = new NTGeoLocation();
    public final NTGeoLocation mMaxLocation = new NTGeoLocation();

    /** An empty rectangle. */
    public NTGeoRect() {
    }

    public NTGeoRect(NTGeoLocation min, NTGeoLocation max) {
        set(min, max);
    }

    /** Corners in degrees: minimum latitude and longitude, then maximum latitude and longitude. */
    public NTGeoRect(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        mMinLocation.set(minLatitude, minLongitude);
        mMaxLocation.set(maxLatitude, maxLongitude);
    }

    public NTGeoRect(NTGeoRect rect) {
        set(rect.mMinLocation, rect.mMaxLocation);
    }

    public final void set(NTGeoLocation min, NTGeoLocation max) {
        mMinLocation.set(min);
        mMaxLocation.set(max);
    }

    public final NTGeoLocation getMinLocation() {
        return mMinLocation;
    }

    public final NTGeoLocation getMaxLocation() {
        return mMaxLocation;
    }

    public final boolean isEmpty() {
        return mMinLocation.isEmpty() || mMaxLocation.isEmpty();
    }

    /** True when location lies inside the rectangle or on its edge. */
    public final boolean contains(NTGeoLocation location) {
        return !isEmpty() && location != null && !location.isEmpty()
                && location.getLatitude() >= mMinLocation.getLatitude() && location.getLatitude() <= mMaxLocation.getLatitude()
                && location.getLongitude() >= mMinLocation.getLongitude() && location.getLongitude() <= mMaxLocation.getLongitude();
    }

    /** True when the two rectangles share any point. */
    public final boolean intersects(NTGeoRect rect) {
        return !isEmpty() && rect != null && !rect.isEmpty()
                && rect.mMinLocation.getLatitude() <= mMaxLocation.getLatitude() && rect.mMaxLocation.getLatitude() >= mMinLocation.getLatitude()
                && rect.mMinLocation.getLongitude() <= mMaxLocation.getLongitude() && rect.mMaxLocation.getLongitude() >= mMinLocation.getLongitude();
    }

    /** Grows the rectangle to take in location. */
    public final void union(NTGeoLocation location) {
        if (location == null || location.isEmpty()) {
            return;
        }
        if (isEmpty()) {
            mMinLocation.set(location);
            mMaxLocation.set(location);
            return;
        }
        mMinLocation.set(Math.min(mMinLocation.getLatitude(), location.getLatitude()), Math.min(mMinLocation.getLongitude(), location.getLongitude()));
        mMaxLocation.set(Math.max(mMaxLocation.getLatitude(), location.getLatitude()), Math.max(mMaxLocation.getLongitude(), location.getLongitude()));
    }

    public final void union(NTGeoRect rect) {
        if (rect != null && !rect.isEmpty()) {
            union(rect.mMinLocation);
            union(rect.mMaxLocation);
        }
    }

    /** Grows the rectangle to take in location, the same as union. */
    public final void intersect(NTGeoLocation location) {
        union(location);
    }

    /** True when both corners are set. */
    public final boolean existValue() {
        return !isEmpty();
    }

    /** Longitude span in milliseconds of arc. */
    public final int getDelataLon() {
        return mMaxLocation.x - mMinLocation.x;
    }

    /** Latitude span in milliseconds of arc. */
    public final int getDeltaLan() {
        return mMaxLocation.y - mMinLocation.y;
    }

    public final NTGeoLocation getCenter() {
        return new NTGeoLocation((mMinLocation.getLatitude() + mMaxLocation.getLatitude()) / 2, (mMinLocation.getLongitude() + mMaxLocation.getLongitude()) / 2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTGeoRect && mMinLocation.equals(((NTGeoRect) o).mMinLocation) && mMaxLocation.equals(((NTGeoRect) o).mMaxLocation);
    }

    @Override
    public int hashCode() {
        return mMinLocation.hashCode() * 31 + mMaxLocation.hashCode();
    }

    @Override
    public String toString() {
        return "NTGeoRect(" + mMinLocation + ", " + mMaxLocation + ")";
    }
}
