/*
 * GeoJSON feature for road regulations with multi-line-string geometry. The parser fills its two
 * members from the "geometry" and "properties" keys. The type adapter picks this class for
 * MULTI_LINE_STRING features.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import annotation.types.GeoJsonProperty;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

public class NTRoadRegulationMultiLineFeature extends NTAbstractGeoJsonFeature {

    @GeoJsonProperty("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    @GeoJsonProperty("properties")
    private NTRoadRegulationProperty mRoadRegulationProperty;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTRoadRegulationProperty getRoadRegulationProperty() {
        return mRoadRegulationProperty;
    }

}
