/*
 * Tells the shared GeoJSON adapter which class to build for each geometry type in traffic-fine
 * data. Multi-line-string features become fine features carrying the road type, and the other
 * listed types map to the placeholder feature class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

public class NTTrafficFineTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_LINE_STRING:
                return NTTrafficFineMultiLineStringFeature.class;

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
