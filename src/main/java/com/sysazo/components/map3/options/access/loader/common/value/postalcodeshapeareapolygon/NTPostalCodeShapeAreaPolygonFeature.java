/*
 * Pairs one postal code polygon's property record with its GeoBuf geometry as an immutable value.
 * Both are set once in the constructor and returned unchanged by the getters, and neither is
 * checked for null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufGeometry;

/**
 * 郵便番号(ポリゴン)の型を管理するクラス
 */
public class NTPostalCodeShapeAreaPolygonFeature {

    private final NTPostalCodeShapeAreaPolygonProperty mProperty;
    private final NTGeoBufGeometry mGeometry;

    public NTPostalCodeShapeAreaPolygonFeature(final NTPostalCodeShapeAreaPolygonProperty property,
                                               final NTGeoBufGeometry geometry) {
        mProperty = property;
        mGeometry = geometry;
    }

    public NTGeoBufGeometry getGeometry() {
        return mGeometry;
    }

    public NTPostalCodeShapeAreaPolygonProperty getProperty() {
        return mProperty;
    }
}
