package com.sysazo.components.common.location;

/**
 * Geometry on locations in metres.
 */
public final class NTGeoCalculate {

    private NTGeoCalculate() {
    }

    /** Great-circle distance in metres between the two locations. */
    public static double getDistance(NTGeoLocation from, NTGeoLocation to) {
        return NTLocationUtil.getDistanceDouble(from, to);
    }
}
