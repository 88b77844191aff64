/*
 * Holds the request parameters for mesh cluster meta info: an NTMeshClusterKey and a serial
 * string. A null or empty serial is replaced by DEFAULT_SERIAL at construction, so the serial is
 * never null. equals and hashCode use the serial and the key together.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

/**
 * メッシュクラスタ メタ情報 リクエスト用パラメータ
 */
public class NTMeshClusterMetaRequestParam extends NTBaseRequestParams {

    /** デフォルトのシリアル値. */
    public static final String DEFAULT_SERIAL = "";

    /** シリアル値. */
    private String mSerial;

    /** 識別キー. */
    private NTMeshClusterKey mKey;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMeshClusterMetaRequestParam) {
            return equals((NTMeshClusterMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMeshClusterMetaRequestParam key) {
        // The serial is compared first, with String.equals; the constructor keeps mSerial
        // non-null, so that call cannot fail on a null serial.
        return mSerial.equals(key.getSerial()) && mKey.equals(key.getKey());
    }

    /**
     * コンストラクタ.
     *
     * @param type キータイプ
     */
    public NTMeshClusterMetaRequestParam(NTMeshClusterKey type) {
        // Without a serial the param uses DEFAULT_SERIAL, the same result as passing null or an
        // empty string to the two-argument constructor.
        this(type, DEFAULT_SERIAL);
    }

    /**
     * コンストラクタ.
     *
     * @param type   キータイプ.
     * @param serial シリアル.
     */
    public NTMeshClusterMetaRequestParam(NTMeshClusterKey type, String serial) {
        // TextUtils.isEmpty is true for both null and an empty string, so either input becomes
        // DEFAULT_SERIAL; as a result, params built with a null serial and with an empty one
        // compare equal.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
        mKey = type;
    }

    /**
     * 取得キーを取得する.
     *
     * @return 取得キー.
     */
    public NTMeshClusterKey getKey() {
        return mKey;
    }

    /**
     * 最新シリアル値を取得する.
     *
     * @return シリアル値.
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal params always hash alike.
        return mSerial.hashCode() ^ mKey.hashCode();
    }
}
