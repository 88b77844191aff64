/*
 * Request parameter for road regulation meta info, identified only by a serial string. A null or
 * empty serial is normalized to DEFAULT_SERIAL, so mSerial is never null and equals and hashCode
 * can call it directly; two parameters match exactly when their serials are equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 道路規制メタ情報リクエストパラメータ
 */
public class NTRoadRegulationMetaRequestParam extends NTBaseRequestParams {

    /**
     * デフォルトのシリアル
     */
    public static final String DEFAULT_SERIAL = "";

    /**
     * メタ情報のシリアル値
     */
    private String mSerial;

    /**
     * コンストラクタ
     */
    public NTRoadRegulationMetaRequestParam() {
        // The no-argument form is the same as passing DEFAULT_SERIAL explicitly.
        this(DEFAULT_SERIAL);
    }

    /**
     * コンストラクタ
     *
     * @param serial シリアル
     */
    public NTRoadRegulationMetaRequestParam(String serial) {
        // TextUtils.isEmpty treats null and empty alike, so a parameter built from null equals one
        // built from an empty string.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    /**
     * シリアル取得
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
        if (o instanceof NTRoadRegulationMetaRequestParam) {
            return equals((NTRoadRegulationMetaRequestParam) o);
        }
        return false;
    }

    /**
     * 一致判定
     *
     * @param param 確認対象
     * @return [true]同じ, [false]異なる
     */
    private boolean equals(NTRoadRegulationMetaRequestParam param) {
        // Plain string comparison of the serials.
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
