/*
 * Parses mesh cluster meta JSON, reading its serial and keeping the full JSON text. Equality and
 * the hash code depend only on the serial, so two metas with the same serial are equal even when
 * their other JSON differs.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class NTMeshClusterMetaInfo {
    @SerializedName("serial")
    private String mSerial;
    private String mMetaJson;
    private NTMeshClusterMetaInfo() {
        mSerial = null;
        mMetaJson = null;
    }
    /**
     * If Gson returns null, for example for the JSON literal null, the next line throws; that
     * exception is discarded and null is returned, as it is for any other parse failure.
     */
    public static NTMeshClusterMetaInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        NTMeshClusterMetaInfo meta = null;
        try {
            meta = gson.fromJson(json, NTMeshClusterMetaInfo.class);
            // Stores the whole input text, not only the fields that were read, so callers can get
            // back the original JSON.
            meta.mMetaJson = json;
        } catch (Exception ignore) {
        }
        return meta;
    }
    /**
     * Compares only the serials; TextUtils.equals treats two null serials as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMeshClusterMetaInfo)) {
            return false;
        }
        NTMeshClusterMetaInfo comparison = (NTMeshClusterMetaInfo) obj;
        return TextUtils.equals(mSerial, comparison.getSerial());
    }
    @Override
    public int hashCode() {
        // A null serial hashes to 0, which matches equals treating two null serials as equal.
        return mSerial == null ? 0 : mSerial.hashCode();
    }
    public String getMetaJson() {
        return mMetaJson;
    }
    public String getSerial() {
        return mSerial;
    }
    /**
     * Valid only when the serial is non-null and non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}
