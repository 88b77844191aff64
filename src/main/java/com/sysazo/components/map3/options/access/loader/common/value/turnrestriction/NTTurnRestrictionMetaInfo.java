/*
 * Holds the serial read from turn-restriction meta JSON together with the raw JSON text it came
 * from. createFromJson lets Gson fill the serial field and then stores the original string. Null
 * or empty input, or any exception during parsing, gives a null result. Equality and hash code
 * depend only on the serial, so two metas with the same serial but different JSON compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class NTTurnRestrictionMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;
    private String mMetaJson = null;

    public static NTTurnRestrictionMetaInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson parser = new Gson();
        NTTurnRestrictionMetaInfo metaInfo = null;
        try {
            metaInfo = (NTTurnRestrictionMetaInfo) parser.fromJson(json, NTTurnRestrictionMetaInfo.class);
            // If Gson returns null here, this field access throws and the catch below turns it
            // into a null result.
            metaInfo.mMetaJson = json;
        } catch (Exception ignored) {
        }
        return metaInfo;
    }

    /**
     * 等価性判定.
     *
     * @param obj 判定対象のオブジェクト.
     * @return オブジェクト2つの内容が共通するならtrue.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTurnRestrictionMetaInfo)) {
            return false;
        }
        NTTurnRestrictionMetaInfo info = (NTTurnRestrictionMetaInfo) obj;
        return TextUtils.equals(mSerial, info.getSerial());
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial != null ? mSerial.hashCode() : 0;
    }

    /**
     * A meta is valid only when its serial is neither null nor empty. equals still treats two null
     * serials as equal.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}
