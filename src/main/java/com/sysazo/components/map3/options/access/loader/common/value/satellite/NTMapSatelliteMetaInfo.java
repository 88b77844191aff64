package com.sysazo.components.map3.options.access.loader.common.value.satellite;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航空写真のメタ情報
 */
public class NTMapSatelliteMetaInfo {

    /**
     * データの世代
     */
    @GeoJsonProperty("serial")
    private String mSerial = null;

    /**
     * 取得対象の航空写真Tileの著作権情報
     */
    @GeoJsonProperty("copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    /**
     * 描画Tileサイズ
     */
    @GeoJsonProperty("tilesize")
    public List<String> mTileSize = new ArrayList<>();

    /**
     * 航空写真サービスを取得して得たJSON
     */
    private String mMetaJson = null;

    /**
     * コンストラクタ
     */
    private NTMapSatelliteMetaInfo() {
    }

    /**
     * メタ情報の生成
     *
     * @param json JSONデータ
     * @return 生成したメタ情報
     */
    public static NTMapSatelliteMetaInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        NTMapSatelliteMetaInfo meta = null;
        GeoJsonParser parser = new GeoJsonParser();
        try {
            meta = parser.fromJson(NTMapSatelliteMetaInfo.class, json);
            // If fromJson throws, the catch below swallows it and meta stays null; if it returns
            // null, this line throws and meta is still null.
            meta.mMetaJson = json;
        } catch (Exception ignored) {
        }
        return meta;
    }

    public static NTMapSatelliteMetaInfo createDefault() {
        return new NTMapSatelliteMetaInfo();
    }

    /**
     * データの世代を取得する
     *
     * @return 世代
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 取得対象の航空写真Tileの著作権情報を取得する
     *
     * @return 著作権情報
     */
    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    public List<String> getTileSize() {
        return mTileSize;
    }

    /**
     * メタ情報のJSON文字列を取得する
     *
     * @return JSON文字列
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * データが有効か
     *
     * @return [true]有効, [false]無効
     */
    public boolean isValid() {
        // A null serial and an empty serial both count as invalid.
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object that) {
        if (!(that instanceof NTMapSatelliteMetaInfo)) {
            return false;
        }
        return TextUtils.equals(mSerial, ((NTMapSatelliteMetaInfo) that).getSerial());
    }

    @Override
    public int hashCode() {
        // A null serial hashes to 0, consistent with TextUtils.equals treating two null serials as
        // equal.
        return mSerial == null ? 0 : mSerial.hashCode();
    }

}
