/*
 * Tells the shared GeoJSON adapter which concrete feature class to build for each geometry type.
 * This lets defined regulation data keep multi-point and multi-line-string features together with
 * their regulation properties.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

/**
 * エリア別時間規制のTypeAdapter
 */
public class NTDefinedRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType type) {
        Class<?> clz;
        // Besides the two regulation feature classes, six other listed types map to
        // NTGeoJsonNoneFeature. Any type not listed falls to the default branch and returns null.
        switch (type) {
            case MULTI_POINT:
                clz = NTDefinedRegulationMultiPointFeature.class;
                break;
            case MULTI_LINE_STRING:
                clz = NTDefinedRegulationMultiLineStringFeature.class;
                break;
            case POSITIONS:
            case POINT:
            case LINE_STRING:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                clz = NTGeoJsonNoneFeature.class;
                break;
            default:
                clz = null;
                break;
        }
        return clz;
    }
}
