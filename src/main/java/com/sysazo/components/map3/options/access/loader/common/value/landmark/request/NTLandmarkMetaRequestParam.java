/*
 * Request parameters for fetching landmark meta data, keyed only by a serial string. The
 * constructor replaces null or empty input with DEFAULT_SERIAL, so the field is never null, and
 * equals and hashCode call methods on it directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * ランドマークのメタデータ取得リクエストに必要なデータを保持したクラス.
 */
public class NTLandmarkMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    /**
     * インスタンスを生成します.
     *
     * @param serial シリアルID
     */
    public NTLandmarkMetaRequestParam(String serial) {
        // Example: new NTLandmarkMetaRequestParam(null) and the no-argument constructor give equal
        // params with the same serial and the same hash.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    /**
     * デフォルト値でインスタンスを生成します.
     */
    public NTLandmarkMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTLandmarkMetaRequestParam) {
            return equals((NTLandmarkMetaRequestParam) object);
        } else {
            return false;
        }
    }

    private boolean equals(NTLandmarkMetaRequestParam requestParam) {
        return mSerial.equals(requestParam.getSerial());
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

}
