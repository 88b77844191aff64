/*
 * Parses the traffic-fine meta JSON, taking the "patch-version" value as the serial and keeping
 * the raw JSON text beside it. Equality and hash depend only on the serial, so two metas with the
 * same patch version compare equal even when their raw JSON differs.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class NTTrafficFineMetaInfo {

    @SerializedName("patch-version")
    private String mSerial = null;
    /**
     * Has no serialized name. create overwrites it with the full input text after parsing.
     */
    private String mMetaJson = null;

    private NTTrafficFineMetaInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficFineMetaInfo)) {
            return false;
        }

        // TextUtils.equals treats two null serials as equal, which matches hashCode giving 0 for
        // null.
        return TextUtils.equals(mSerial, ((NTTrafficFineMetaInfo) o).getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public String getSerial() {
        return mSerial;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * Serial値が設定されているかを取得する.
     * 
     * @return Serial値が存在する場合、true
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    public static NTTrafficFineMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        Gson parser = new Gson();
        NTTrafficFineMetaInfo metaInfo = null;

        // Failures inside the try are swallowed and leave metaInfo null. If the "patch-version"
        // key is simply absent, an object still comes back with a null serial, which isValid
        // reports as false.
        try {
            metaInfo = (NTTrafficFineMetaInfo) parser.fromJson(metaJson, NTTrafficFineMetaInfo.class);
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            // no op
        }

        return metaInfo;
    }
}
