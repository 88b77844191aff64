/*
 * Maps each GeoJSON geometry type to the class the shared GeoJSON adapter instantiates for a
 * traffic regulation feature. Multi-point and multi-line-string get typed models; the other listed
 * types get a placeholder feature class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

/**
 * 交通規制情報 GeoJson 変換アダプター
 */
public class NTTrafficRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {
    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        switch (geometoryType) {
            case MULTI_POINT:
                return NTTrafficRegulationMultiPointFeature.class;
            case MULTI_LINE_STRING:
                return NTTrafficRegulationMultiLineStringFeature.class;

            // These types are recognized but have no traffic regulation model, so they map to the
            // placeholder class.
            case POSITIONS:
            case POINT:
            case LINE_STRING:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;

            // Any constant not listed above yields null.
            default:
                return null;
        }
    }
}
