/*
 * Tells the GeoJSON parser which concrete feature class to build for each geometry type.
 * Multi-point and multi-line-string map to the road regulation features, and the other listed
 * types map to NTGeoJsonNoneFeature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

public class NTRoadRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometryType) {
        // Switching on a null enum value throws NullPointerException, so geometryType must not be
        // null.
        switch (geometryType) {
            case MULTI_POINT:
                return NTRoadRegulationMultiPointFeature.class;
            case MULTI_LINE_STRING:
                return NTRoadRegulationMultiLineFeature.class;
            case POSITIONS:
            case POINT:
            case LINE_STRING:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;
            // Returns null for any enum constant not listed above.
            default:
                return null;
        }
    }

}
