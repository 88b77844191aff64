/*
 * Holds the points of one line together with its road width properties. The constructor stores the
 * given list reference, so later changes to that list are seen through getLocationList.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

/**
 * 道路幅員の線形状のフィーチャー: the points of a road width section's line and its properties.
 */
public class NTRoadWidthMultiLineFeature {

    private final List<NTGeoLocation> mLocationList;
    private final NTRoadWidthProperty mProperty;

    /**
     * Neither argument is checked here; the NonNull annotations only tell callers not to pass
     * null.
     */
    public NTRoadWidthMultiLineFeature(@NonNull List<NTGeoLocation> locationList, @NonNull NTRoadWidthProperty property) {
        mLocationList = locationList;
        mProperty = property;
    }

    @NonNull
    public List<NTGeoLocation> getLocationList() {
        return mLocationList;
    }

    @NonNull
    public NTRoadWidthProperty getProperty() {
        return mProperty;
    }
}
