/*
 * Parses line-label meta JSON into a serial and an identifier through GeoJsonParser's
 * @GeoJsonProperty field mapping, and keeps the raw JSON text beside them. createFromJson returns
 * null for empty input or any parse failure. isValid reports whether both serial and identifier
 * are non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

/**
 * コンテンツ線ラベルのメタ情報
 */
public class NTAnnotationAlongLineMetaInfo {

    @GeoJsonProperty("serial")
    private String mSerial = null;

    @GeoJsonProperty("identifier")
    private String mIdentifier = null;

    /**
     * Not annotated, so the parser does not fill it; createFromJson sets it after a successful
     * parse.
     */
    private String mMetaJson = null;

    private NTAnnotationAlongLineMetaInfo() {

    }

    public static NTAnnotationAlongLineMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        NTAnnotationAlongLineMetaInfo value = null;
        GeoJsonParser parser = new GeoJsonParser();

        try {
            value = parser.fromJson(NTAnnotationAlongLineMetaInfo.class, metaJson);
            // If fromJson returns null, this line throws, and the catch turns that into a null
            // result.
            value.mMetaJson = metaJson;
        } catch (Exception e) {
        }
        return value;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial)
                && !TextUtils.isEmpty(mIdentifier);
    }
}
