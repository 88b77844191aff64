/*
 * Holds one latitude/longitude pair mapped to the property names "lat" and "lon", plus a
 * coordinate unit set separately. toGeoLocation turns the pair into an NTGeoLocation, choosing by
 * the unit whether to pass doubles or truncated integers. The unit must be set before conversion.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import traffic.regulation.AngleUnit;

import annotation.types.GeoJsonProperty;

import com.sysazo.components.common.location.NTGeoLocation;

import java.io.Serializable;

public class NTMapSpotCoordinate implements Serializable {

    /** 座標系. */
    private AngleUnit mCoordUnit;

    @GeoJsonProperty("lat")
    private double mLat;

    @GeoJsonProperty("lon")
    private double mLon;

    /**
     * Must be called before toGeoLocation, which reads the unit's ordinal.
     */
    public void setCoordUnit(AngleUnit coordUnit) {
        mCoordUnit = coordUnit;
    }

    /**
     * Chooses by the unit's declaration order: the first constant passes the doubles as they are,
     * the second casts each to int, which truncates toward zero (35.9 gives 35, -0.5 gives 0), and
     * any other constant yields null. A null unit throws NullPointerException on ordinal().
     */
    public NTGeoLocation toGeoLocation() {
        // 1番目の座標系は実数値、2番目の座標系は整数値で生成する
        switch (mCoordUnit.ordinal()) {
            case 0:
                return new NTGeoLocation(this.mLat, this.mLon);
            case 1:
                return new NTGeoLocation((int) this.mLat, (int) this.mLon);
            default:
                return null;
        }
    }
}
