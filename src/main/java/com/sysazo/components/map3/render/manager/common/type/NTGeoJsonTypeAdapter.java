/*
 * Maps geometry types to feature classes for the abstract adapter. MultiPoint, LineString and
 * MultiLineString get classes that read their geometry. Every other type gets
 * NTGeoJsonNoneFeature, which keeps only id, type and properties.
 */
package com.sysazo.components.map3.render.manager.common.type;

public class NTGeoJsonTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    public Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_POINT:
                return NTGeoJsonMultiPointFeature.class;
            case LINE_STRING:
                return NTGeoJsonLineFeature.class;
            case MULTI_LINE_STRING:
                return NTGeoJsonMultiLineFeature.class;
            case POSITIONS:
            case POINT:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;
            default:
                return null;
        }
    }
}
