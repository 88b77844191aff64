/*
 * Wraps a non-null binary polygon buffer for the main administrative polygon, built only through
 * create, which turns a null input into a null result instead of an instance.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon;

import androidx.annotation.NonNull;

/**
 * メイン行政ポリゴン情報を保持するクラス。
 */
public class NTAdministrativePolygonMainInfo {

    private final byte[] mPolygonData;

    /**
     * メイン行政ポリゴン情報を保持するクラス。
     *
     * @param polygonData ポリゴンデータ。
     */
    private NTAdministrativePolygonMainInfo(@NonNull byte[] polygonData) {
        mPolygonData = polygonData;
    }

    /**
     * メイン行政ポリゴン情報を生成する
     * @param polygonData バイナリポリゴン
     * @return メイン行政ポリゴン情報オブジェクト
     */
    public static NTAdministrativePolygonMainInfo create(byte[] polygonData) {
        // The array is kept by reference, so later changes to the caller's buffer show through
        // getPolygonData.
        if (polygonData == null) {
            return null;
        }
        return new NTAdministrativePolygonMainInfo(polygonData);
    }

    @NonNull
    public byte[] getPolygonData() {
        return mPolygonData;
    }

}
