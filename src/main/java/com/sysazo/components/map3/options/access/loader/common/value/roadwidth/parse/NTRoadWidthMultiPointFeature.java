/*
 * Holds one coordinate together with its road width properties. The getters return the references
 * exactly as they were passed in.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 道路幅員のポイント形状のフィーチャー: the centre position of a road width section and its
 * properties.
 */
public class NTRoadWidthMultiPointFeature {

    private final NTGeoLocation mCoordinate;
    private final NTRoadWidthProperty mProperty;

    /**
     * No null check is made here; the annotations only tell callers not to pass null.
     */
    public NTRoadWidthMultiPointFeature(@NonNull NTGeoLocation coordinate, @NonNull NTRoadWidthProperty property) {
        mCoordinate = coordinate;
        mProperty = property;
    }

    @NonNull
    public NTGeoLocation getCoordinate() {
        return mCoordinate;
    }

    @NonNull
    public NTRoadWidthProperty getProperty() {
        return mProperty;
    }
}
