/*
 * Carries the serial of already held administrative polygon metadata for a meta request,
 * normalizing a missing serial to DEFAULT_SERIAL so equality and hashing compare serial strings
 * directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 行政ポリゴンデータを取得するために必要なMetaデータのリクエストに必要な情報を保持するクラス。
 */
public class NTAdministrativePolygonMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    /**
     * 行政ポリゴンデータを取得するために必要なMetaデータのリクエストに必要な情報を保持するクラス。
     * serial未指定でデータを取得する場合に使用する
     */
    public NTAdministrativePolygonMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    /**
     * 行政ポリゴンデータを取得するために必要なMetaデータのリクエストに必要な情報を保持するクラス。
     *
     * @param serial 既に保持しているデータのバージョン。
     */
    public NTAdministrativePolygonMetaRequestParam(String serial) {
        // Null and empty both map to DEFAULT_SERIAL, so mSerial is never null; for example new
        // NTAdministrativePolygonMetaRequestParam(null) equals new
        // NTAdministrativePolygonMetaRequestParam() and hashes the same.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    /**
     * 既存データのバージョンを取得する。
     *
     * @return 既存データのバージョン。
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTAdministrativePolygonMetaRequestParam) {
            return equals((NTAdministrativePolygonMetaRequestParam) obj);
        }
        return false;
    }

    /**
     * Called only by the public equals after its null and type checks, so obj is non-null here.
     */
    private boolean equals(NTAdministrativePolygonMetaRequestParam obj) {
        return this.mSerial.equals(obj.getSerial());
    }

}
