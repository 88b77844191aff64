package com.sysazo.components.map3.options.access.loader.common.value.additiontile;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.online.additiontile.NTAdditionTileServerInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 追加のタイルのメタ情報クラス
 */
public class NTAdditionTileMetaInfo {

    @GeoJsonProperty("serial")
    private String mSerial = "";

    @GeoJsonProperty("copyright")
    private List<String> mCopyright = new ArrayList<>();

    private String mMetaJson = null;

    public static NTAdditionTileMetaInfo create(NTAdditionTileServerInfoListener infoListener) {
        NTAdditionTileMetaInfo info = new NTAdditionTileMetaInfo();

        // A null serial becomes empty, so the result equals other infos with an empty serial and
        // isValid returns false.
        if (infoListener.getSerial() == null) {
            info.mSerial = "";
        } else {
            info.mSerial = infoListener.getSerial();
        }
        info.mCopyright = new ArrayList<>(infoListener.getCopyright());

        GeoJsonParser parser = new GeoJsonParser();
        try {
            info.mMetaJson = parser.toJson(info);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static NTAdditionTileMetaInfo create(String json) {
        // A null or empty string returns null before any parser is created.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GeoJsonParser parser = new GeoJsonParser();
        try {
            @SuppressWarnings("ConstantConditions")
            NTAdditionTileMetaInfo info = (NTAdditionTileMetaInfo) parser.fromJson(NTAdditionTileMetaInfo.class, json);
            // The stored JSON is the input text, not a re-serialized form, so getMetaJson returns
            // exactly what was parsed.
            info.mMetaJson = json;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    private NTAdditionTileMetaInfo() {

    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTAdditionTileMetaInfo)) {
            return false;
        }
        NTAdditionTileMetaInfo info = (NTAdditionTileMetaInfo) o;
        return TextUtils.equals(mSerial, info.getSerial());
    }

    @Override
    public int hashCode() {
        // A null serial hashes to 0, which agrees with TextUtils.equals treating two null serials
        // as equal.
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    @NonNull
    public List<String> getCopyright() {
        // Returns the internal list, so a caller's changes alter this info.
        return mCopyright;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    @NonNull
    public String getSerial() {
        return mSerial;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}
