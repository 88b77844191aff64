/*
 * Request parameter for aerial photo meta info, identified only by a serial string. A null or
 * empty serial is normalized to DEFAULT_SERIAL, so mSerial is never null and equals and hashCode
 * can use it directly; two parameters match exactly when their serials are equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 航空写真のメタ情報取得パラメータ
 */
public class NTMapSatelliteMetaRequestParam extends NTBaseRequestParams {

    /**
     * デフォルトのシリアル
     */
    public static final String DEFAULT_SERIAL = "";

    /**
     * シリアル
     */
    private String mSerial;

    /**
     * コンストラクタ
     *
     * @param serial シリアル
     */
    public NTMapSatelliteMetaRequestParam(String serial) {
        // TextUtils.isEmpty treats null and empty alike, so passing either yields DEFAULT_SERIAL.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    /**
     * シリアルを取得する
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTMapSatelliteMetaRequestParam) {
            return equals((NTMapSatelliteMetaRequestParam) o);
        }
        return false;
    }

    /**
     * 一致判定
     *
     * @param param 確認対象
     * @return [true]同じ, [false]異なる
     */
    private boolean equals(NTMapSatelliteMetaRequestParam param) {
        // Plain string comparison; mSerial is never null after construction.
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
