/*
 * Parses UTF-8 JSON bytes into annotation root data and wraps it. createFromData returns null for
 * null or empty bytes, a parse failure or a null parse result. createEmpty hands out one shared
 * instance around a freshly constructed root.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import json.GeoJsonParser;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationRootData;

public class NTMapAnnotationMainInfo {

    /**
     * Built once, so every createEmpty call returns this same object and its shared root data.
     */
    private static final NTMapAnnotationMainInfo EMPTY_MAIN_INFO = new NTMapAnnotationMainInfo(new NTMapAnnotationRootData());

    private final NTMapAnnotationRootData mAnnotationRoot;

    private NTMapAnnotationMainInfo(@NonNull NTMapAnnotationRootData annotationRoot) {
        mAnnotationRoot = annotationRoot;
    }

    public static NTMapAnnotationMainInfo createFromData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();
        NTMapAnnotationMainInfo mainInfo = null;
        try {
            // Decoding by charset name can throw a checked exception, which the catch below
            // absorbs along with parse errors.
            String jsonString = new String(data, "UTF-8");
            NTMapAnnotationRootData rootData
                    = geoJsonParser.fromJson(NTMapAnnotationRootData.class, jsonString);
            if (rootData != null) {
                mainInfo = new NTMapAnnotationMainInfo(rootData);
            }
        } catch (Exception eException) {
            //NOP
        }
        return mainInfo;
    }

    public static NTMapAnnotationMainInfo createEmpty() {
        return EMPTY_MAIN_INFO;
    }

    public NTMapAnnotationRootData getAnnotationRoot() {
        return mAnnotationRoot;
    }
}
