/*
 * Wraps turn-restriction main data parsed from JSON. create uses Gson to parse a JSON string into
 * NTTurnRestrictionParseMainData. It returns null when the string is null or empty, when parsing
 * throws, or when Gson yields null. createEmptyInfo wraps data that has an empty node list.
 * Because the constructor is private, instances come only from these two factories.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionParseMainData;

public class NTTurnRestrictionMainInfo {

    private final NTTurnRestrictionParseMainData mMainData;

    private NTTurnRestrictionMainInfo(@NonNull NTTurnRestrictionParseMainData mainData) {
        mMainData = mainData;
    }

    public static NTTurnRestrictionMainInfo create(String mainJson) {
        if (TextUtils.isEmpty(mainJson)) {
            return null;
        }
        NTTurnRestrictionMainInfo mainInfo = null;
        Gson parser = new GsonBuilder().create();
        try {
            NTTurnRestrictionParseMainData mainData = (NTTurnRestrictionParseMainData) parser.fromJson(mainJson, NTTurnRestrictionParseMainData.class);
            // Gson returns null for input such as whitespace only or the literal null, so this
            // check keeps a null data body out of the wrapper.
            if (mainData != null) {
                mainInfo = new NTTurnRestrictionMainInfo(mainData);
            }
        } catch (Exception ignored) {
        }
        return mainInfo;
    }

    /**
     * Callers can use this when they need a non-null info but have no JSON; its node list is empty
     * rather than null.
     */
    public static NTTurnRestrictionMainInfo createEmptyInfo() {
        return new NTTurnRestrictionMainInfo(NTTurnRestrictionParseMainData.createEmptyData());
    }

    @NonNull
    public NTTurnRestrictionParseMainData getMainData() {
        return mMainData;
    }
}
