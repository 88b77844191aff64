/*
 * Maps a MultiPoint geometry's "coordinates" array of [longitude, latitude] pairs and turns it
 * into NTGeoLocation values in the same order.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class NTMultiPointmGeometry extends NTAbstractGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<Double>> mCoordinates;

    /**
     * ロケーションリスト取得<br>
     * 座標位置のリスト。<br>
     * 情報が無い場合は空のリストが取得される。
     *
     * @return 座標リスト
     */
    public List<NTGeoLocation> getLocationList() {
        List<NTGeoLocation> locationList = new ArrayList<>();

        if (mCoordinates == null || mCoordinates.isEmpty()) {
            return locationList;
        }

        for (List<Double> lngLat : mCoordinates) {
            // Entries that are null or hold fewer than two numbers give null and are dropped, so
            // the list can be shorter than the JSON array.
            NTGeoLocation location = NTAbstractGeoJsonRoot.createGeoLocation(lngLat);
            if (location != null) {
                locationList.add(location);
            }
        }
        return locationList;
    }

}
