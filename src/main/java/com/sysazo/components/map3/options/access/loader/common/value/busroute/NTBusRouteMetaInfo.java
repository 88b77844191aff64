/*
 * Holds bus route meta information read from a JSON string. createFromJson lets GeoJsonParser fill
 * the serial and identifier fields through their annotations, then keeps the raw JSON text. Empty
 * input or any exception during parsing gives null. isValid needs both serial and identifier to be
 * non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

/**
 * バスルートMetaInfo のデータクラス.
 */
public class NTBusRouteMetaInfo {

    @GeoJsonProperty("serial")
    private String mSerial = null;

    @GeoJsonProperty("identifier")
    private String mIdentifier = null;

    /** 元の Json 文字列. */
    private String mMetaJson = null;

    /**
     * Private, so within the code shown here instances come only from createFromJson.
     */
    private NTBusRouteMetaInfo() {

    }

    public static NTBusRouteMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();

        NTBusRouteMetaInfo entity = null;
        try {
            entity = geoJsonParser.fromJson(NTBusRouteMetaInfo.class, metaJson);
            // If fromJson returns null, this line throws a NullPointerException. The catch below
            // takes it, so the method returns null.
            entity.mMetaJson = metaJson;
        } catch (Exception e) {
            // パースエラーは null扱いとする.
        }
        return entity;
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
        return !TextUtils.isEmpty(mSerial) && !TextUtils.isEmpty(mIdentifier);
    }
}
