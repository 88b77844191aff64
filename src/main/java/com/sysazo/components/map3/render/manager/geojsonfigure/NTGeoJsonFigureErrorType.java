/*
 * Error kinds for GeoJSON figure data: empty input, missing or empty features, bad syntax, or
 * unknown.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

/**
 * GeoJsonのエラーコード.
 */
public enum NTGeoJsonFigureErrorType {

    EMPTY_DATA,

    MISSING_FEATURES_KEY,

    NO_FEATURES,

    INVALID_SYNTAX,

    UNKNOWN
}
