package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

/**
 * 測地系の変換と、ネイティブへ渡す測地系種別の変換.
 */
public final class NTNvDatumUtil {

    private NTNvDatumUtil() {
    }

    /**
     * The datum type the native renderer takes: the datum's own value (Tokyo 0, WGS 84 1), and
     * WGS 84 when no datum is given.
     */
    public static int getNvDatumType(NTDatum datum) {
        return datum != null ? datum.getValue() : NTDatum.WGS84.getValue();
    }

    /**
     * A WGS 84 location in the Tokyo datum, as a new object; when the conversion is not valid the
     * location is returned as it is.
     */
    public static NTGeoLocation toTokyo(NTGeoLocation location, boolean valid) {
        if (!valid || location == null) {
            return location;
        }
        return NTLocationUtil.changedLocationTokyo(location);
    }

    /**
     * A Tokyo-datum location in WGS 84, as a new object; when the conversion is not valid the
     * location is returned as it is.
     */
    public static NTGeoLocation toWgs84(NTGeoLocation location, boolean valid) {
        if (!valid || location == null) {
            return location;
        }
        return NTLocationUtil.changedLocationWGS(location);
    }
}
