package com.sysazo.components.map3.options.access.loader.common.value.trainroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * メタリクエストパラメータ
 * {@link com.sysazo.components.map3.options.access.loader.common.value.trainroute.NTTrainRouteMetaInfo NTTrainRouteMetaInfo} のリクエスト要求に用いるパラメータ.
 */
public class NTTrainRouteMetaRequestParam extends NTBaseRequestParams {

    /**
     * デフォルトのシリアル
     */
    public static final String DEFAULT_SERIAL = "";

    /**
     * シリアル
     * 未設定時は空文字.
     */
    private String mSerial;

    /**
     * コンストラクタ
     */
    public NTTrainRouteMetaRequestParam() {
        // Falls back to the empty default serial, so all params built with no argument are equal
        // to one another.
        this(DEFAULT_SERIAL);
    }

    /**
     * コンストラクタ
     * @param serial シリアル
     */
    public NTTrainRouteMetaRequestParam(String serial) {
        // Null is stored as given, but equals and hashCode read the serial directly, so pass the
        // default rather than null.
        mSerial = serial;
    }

    /**
     * シリアル取得
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 等価性判定
     * @param obj 判定対象
     * @return 等しければ true
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof NTTrainRouteMetaRequestParam) {
            return equals((NTTrainRouteMetaRequestParam) obj);
        }
        return false;
    }

    /**
     * 等価性判定
     * @param param 判定対象
     * @return 等しければ true
     */
    private boolean equals(NTTrainRouteMetaRequestParam param) {
        // The public equals already rejects null, so this guard only matters for a direct call.
        if (param == null) return false;
        return mSerial.equals(param.getSerial());
    }

    /**
     * ハッシュ取得
     */
    @Override
    public int hashCode() {
        // Hashes the same field that equals compares.
        return mSerial.hashCode();
    }
}
