/*
 * Parses a metadata JSON string into an object that keeps both the raw JSON and its "serial"
 * value, and compares instances by serial alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class NTCustomizedRouteShapeMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    private String mMetaJson = null;

    private NTCustomizedRouteShapeMetaInfo() {
        // Do nothing.
    }

    public static NTCustomizedRouteShapeMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        Gson geoJsonParser = new Gson();
        NTCustomizedRouteShapeMetaInfo metaInfo = null;
        try {
            metaInfo = (NTCustomizedRouteShapeMetaInfo) geoJsonParser.fromJson(metaJson, NTCustomizedRouteShapeMetaInfo.class);
            // If fromJson returns null, this dereference throws and the catch below makes the
            // method return null.
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            // Do nothing.
        }
        return metaInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTCustomizedRouteShapeMetaInfo)) {
            return false;
        }

        NTCustomizedRouteShapeMetaInfo meta = (NTCustomizedRouteShapeMetaInfo) o;
        // Instances with the same serial are equal even if their raw JSON differs. Two null
        // serials also compare equal, matching hashCode's 0 for null.
        return TextUtils.equals(mSerial, meta.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isValid() {
        // An instance whose JSON lacked "serial", or had it empty, is still created but is not
        // valid.
        return !TextUtils.isEmpty(mSerial);
    }
}
