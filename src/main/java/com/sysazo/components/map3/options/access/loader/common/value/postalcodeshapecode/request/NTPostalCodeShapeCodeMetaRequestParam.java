/*
 * Request key for fetching postal code metadata for a given serial, with equality and hashing
 * based on the normalized serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 郵便番号(コード)のメタ情報を要求するためのパラメータクラス
 */
public class NTPostalCodeShapeCodeMetaRequestParam extends NTBaseRequestParams {

    // 指定バージョン無しの場合のデフォルトバージョン
    public static final String DEFAULT_SERIAL = "";

    private final String mSerial;

    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTPostalCodeShapeCodeMetaRequestParam) {
            return equals((NTPostalCodeShapeCodeMetaRequestParam) object);
        }
        return false;
    }

    private boolean equals(NTPostalCodeShapeCodeMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    /**
     * Null or empty serials become DEFAULT_SERIAL, which keeps mSerial non-null so equals and
     * hashCode never dereference null; for example, params built from null and from an empty
     * string are equal.
     */
    public NTPostalCodeShapeCodeMetaRequestParam(final String serial) {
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
