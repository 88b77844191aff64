/*
 * Road regulation settings identified by a serial string. An instance comes either from parsing
 * meta JSON, which also keeps the raw text, or from the fixed local serial. Identity is the serial
 * alone, so equals and hashCode ignore the stored JSON. A null or empty serial makes the instance
 * invalid.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

/**
 * 交通規制の設定情報を保持するクラスです。
 */
public class NTRoadRegulationMetaInfo {

    /**
     * Serial set by createFromLocalSerial; isLocalMetaInfo recognises local instances by comparing
     * against it.
     */
    public static final String LOCAL_SERIAL = "com.sysazo.components.map3.roadregulation.offlinemeta";

    @GeoJsonProperty("serial")
    private String mSerial = null;
    /**
     * Not mapped by the parser; only createFromJson sets it, after a successful parse, so it stays
     * null for local instances.
     */
    private String mMetaJson = null;

    /**
     * RoadRegulationMetaInfoのシリアル番号が有効か判定します。
     * @return 有効か有効でないか
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    /**
     * Geojson文字列からRoadRegulationMetaInfoインスタンスを生成します。
     * @param metaJson GeoJson文字列
     * @return RoadRegulationMetaInfoインスタンス
     */
    public static NTRoadRegulationMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        final GeoJsonParser parser = new GeoJsonParser();
        NTRoadRegulationMetaInfo metaInfo = null;
        try {
            // If the parser returns null, the next line throws NullPointerException, which the
            // catch swallows, leaving metaInfo null.
            metaInfo = parser.fromJson(NTRoadRegulationMetaInfo.class, metaJson);
            // The raw text is kept only once parsing has produced an instance.
            metaInfo.mMetaJson = metaJson;
        } catch (final Exception exception) {
            // NOP
        }
        // Null on empty input or any parse failure; a parsed instance can still be invalid when
        // its JSON had no serial.
        return metaInfo;
    }

    /**
     * ローカルデータ用のRoadRegulationMetaInfoインスタンスを生成します。
     * @return ローカルデータ用RoadRegulationMetaInfoインスタンス
     */
    public static NTRoadRegulationMetaInfo createFromLocalSerial() {
        final NTRoadRegulationMetaInfo metaInfo = new NTRoadRegulationMetaInfo();
        metaInfo.mSerial = LOCAL_SERIAL;
        return metaInfo;
    }

    public String getSerial() {
        return mSerial;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * ローカルデータ用のメタ情報か判定します。
     * @return ローカルデータか通信データか
     */
    public boolean isLocalMetaInfo() {
        return mSerial != null && mSerial.equals(LOCAL_SERIAL);
    }

    @Override
    public int hashCode() {
        // A null serial hashes to 0, matching equals, where TextUtils.equals treats two null
        // serials as equal.
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof is false for null, so null input also returns false here.
        if (!(o instanceof NTRoadRegulationMetaInfo)) {
            return false;
        }
        NTRoadRegulationMetaInfo metaInfo = (NTRoadRegulationMetaInfo) o;
        String serial = metaInfo.getSerial();
        return TextUtils.equals(mSerial, serial);
    }
}
