/*
 * Tells the shared GeoJSON adapter which class to build for each geometry type in congestion data.
 * Multi-line-string features become congestion features that carry properties, and every other
 * listed type maps to the placeholder feature class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

public class NTTrafficCongestionTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_LINE_STRING:
                return NTTrafficCongestionMultiLineStringFeature.class;

            case GEOMETRY_COLLECTION:
            case POINT:
            case MULTI_POLYGON:
            case POLYGON:
            case LINE_STRING:
            case POSITIONS:
            case MULTI_POINT:
                return NTGeoJsonNoneFeature.class;

            // Enum constants not listed above reach this branch and get null.
            default:
                return null;
        }
    }

}
