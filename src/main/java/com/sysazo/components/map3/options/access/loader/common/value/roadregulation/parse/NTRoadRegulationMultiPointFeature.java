/*
 * Multi-point counterpart of the multi-line feature: the "geometry" and "properties" keys fill its
 * two members, and the type adapter maps MULTI_POINT features to this class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import annotation.types.GeoJsonProperty;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

public class NTRoadRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    @GeoJsonProperty("geometry")
    private NTMultiPointmGeometry mMultiPointGeometry;

    @GeoJsonProperty("properties")
    private NTRoadRegulationProperty mRoadRegulationProperty;

    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }

    public NTRoadRegulationProperty getRoadRegulationProperty() {
        return mRoadRegulationProperty;
    }

}
