/*
 * Typhoon main data built from a JSON string: create runs GeoJsonParser over the text, and the
 * annotated fields receive the serial and the typhoon list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;

import java.util.List;

/**
 * 台風本体データ
 */
public class NTTyphoonMainInfo {

    @GeoJsonProperty("serial")
    private String mSerial = null;

    @GeoJsonProperty("typhoon_list")
    private List<NTTyphoonData> mTyphoonList = null;

    /**
     * Private, so outside code gets instances through create.
     */
    private NTTyphoonMainInfo() {
    }

    public String getSerial() {
        return mSerial;
    }

    /**
     * 台風一覧を取得する.
     *
     * @return 台風一覧
     */
    public List<NTTyphoonData> getTyphoonList() {
        return mTyphoonList;
    }

    public static NTTyphoonMainInfo create(final String json) {
        // Null or empty JSON gives null without invoking the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        GeoJsonParser parser = new GeoJsonParser();
        try {
            return (NTTyphoonMainInfo) parser.parse(NTTyphoonMainInfo.class, json);
        } catch (Exception e) {
            return null;
        }
    }
}
