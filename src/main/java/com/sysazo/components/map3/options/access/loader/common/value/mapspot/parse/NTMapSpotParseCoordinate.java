/*
 * Holds one latitude/longitude pair read from "lat" and "lon", plus a unit and datum set
 * afterwards, and converts the pair to an NTGeoLocation. setCoordUnit must be called before
 * toGeoLocation, because the switch on a null unit throws. The datum is optional.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import traffic.regulation.AngleUnit;

import annotation.types.GeoJsonProperty;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.io.Serializable;

/**
 * スポットレスポンス座標データ.
 */
public class NTMapSpotParseCoordinate implements Serializable {

    /** 緯度データ. */
    @GeoJsonProperty("lat")
    private double mLat;

    /** 経度データ. */
    @GeoJsonProperty("lon")
    private double mLon;

    /** 測地系. */
    private NTDatum mBaseDatum;

    /** 座標単位. */
    private AngleUnit mCoordUnit;

    /**
     * コンストラクタ.
     */
    public NTMapSpotParseCoordinate() {
    }

    /**
     * 測地系を設定.
     *
     * @param datum 測地系.
     */
    public void setBaseDatum(NTDatum datum) {
        mBaseDatum = datum;
    }

    /**
     * 座標系単位を設定.
     *
     * @param unit 座標系単位.
     */
    public void setCoordUnit(AngleUnit unit) {
        mCoordUnit = unit;
    }

    /**
     * 座標データを緯度経度座標に変換.
     *
     * @return 緯度経度座標.
     */
    public NTGeoLocation toGeoLocation() {
        NTGeoLocation location = null;

        // A switch dereferences its enum, so a null unit throws NullPointerException. A unit other
        // than DEGREE or MILLI_SEC leaves location null.
        switch (mCoordUnit) {
            case DEGREE:
                location = new NTGeoLocation(mLat, mLon);
                break;
            case MILLI_SEC:
                // The values are truncated to int, e.g. 128765432.9 becomes 128765432, and passed
                // to the int overload.
                location = new NTGeoLocation((int) mLat, (int) mLon);
                break;
            default:
                break;
        }
        // Only WGS84 triggers the conversion; any other or a null datum returns the location as
        // built. With an unhandled unit, the location passed in here is null.
        if (mBaseDatum == NTDatum.WGS84) {
            location = NTLocationUtil.changedLocationWGS(location);
        }
        return location;
    }
}
