/*
 * Gson binding for a traffic-fine GeoJSON feature with multi-line-string geometry. "geometry"
 * fills the line geometry and "properties" fills a fine property object that holds the road type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

public class NTTrafficFineMultiLineStringFeature extends NTAbstractGeoJsonFeature {
    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;
    /**
     * Despite its name, this field holds an NTTrafficFineProperty, and getTrafficFineProperty
     * returns it.
     */
    @SerializedName("properties")
    private NTTrafficFineProperty mTrafficCongestionProperty;

    public NTTrafficFineProperty getTrafficFineProperty() {
        return mTrafficCongestionProperty;
    }

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
