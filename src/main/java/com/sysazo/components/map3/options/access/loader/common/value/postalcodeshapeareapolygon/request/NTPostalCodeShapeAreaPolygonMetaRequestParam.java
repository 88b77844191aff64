/*
 * Request key for fetching postal code polygon metadata for a given serial. Both constructors go
 * through one normalization, so a missing serial becomes DEFAULT_SERIAL, and equality and hashing
 * compare serials only.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 郵便番号(ポリゴン)のメタ情報を要求するためのパラメータクラス
 */
public class NTPostalCodeShapeAreaPolygonMetaRequestParam extends NTBaseRequestParams {

    // 指定バージョン無しの場合のデフォルトバージョン
    public static final String DEFAULT_SERIAL = "";

    private final String mSerial;

    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTPostalCodeShapeAreaPolygonMetaRequestParam) {
            return equals((NTPostalCodeShapeAreaPolygonMetaRequestParam) object);
        }
        return false;
    }

    private boolean equals(NTPostalCodeShapeAreaPolygonMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    public NTPostalCodeShapeAreaPolygonMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTPostalCodeShapeAreaPolygonMetaRequestParam(final String serial) {
        // Null and empty input both become DEFAULT_SERIAL, so mSerial is never null; for example,
        // params built from null and from the no-argument constructor are equal and hash alike.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
