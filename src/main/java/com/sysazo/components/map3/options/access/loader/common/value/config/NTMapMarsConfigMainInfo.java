/*
 * Holds the parsed map config data. It is built either from a JSON string or as a default whose
 * fields are all empty strings.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config;

import json.GeoJsonParser;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;

public class NTMapMarsConfigMainInfo {
    private final NTMapMarsConfigParseData mParseData;

    private NTMapMarsConfigMainInfo(@NonNull NTMapMarsConfigParseData parseData) {
        mParseData = parseData;
    }

    public static NTMapMarsConfigMainInfo createDefaultValue() {
        return new NTMapMarsConfigMainInfo(new NTMapMarsConfigParseData());
    }

    public static NTMapMarsConfigMainInfo createFromData(String data) {
        // Null or empty input skips parsing. That case, a null parse result and any exception all
        // lead to a null return, so callers must check for null.
        if (data != null && !data.isEmpty()) {
            GeoJsonParser parser = new GeoJsonParser();
            try {
                // The parser fills the fields using the JSON keys named in the class's field
                // annotations.
                final NTMapMarsConfigParseData parseData = (NTMapMarsConfigParseData) parser.parse(NTMapMarsConfigParseData.class, data);
                if (parseData != null) {
                    return new NTMapMarsConfigMainInfo(parseData);
                }
            } catch (Exception e) {
                // 例外は投げずに null を返す
            }
        }
        return null;
    }

    public NTMapMarsConfigParseData getMarsConfigParseData() {
        return mParseData;
    }
}
