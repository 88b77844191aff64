/*
 * Request key for traffic-fine meta data, carrying the serial. Null or empty input is normalized
 * to DEFAULT_SERIAL, so mSerial is never null. That lets equals and hashCode call methods on
 * mSerial directly, and makes a param built from null equal to one built from an empty string.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * VICS詳細道路情報のメタ情報のリクエストパラメータ.
 * 
 */
public class NTTrafficFineMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof NTTrafficFineMetaRequestParam) {
            return equals((NTTrafficFineMetaRequestParam) object);
        }
        return false;
    }

    /**
     * The no-arg form delegates with the default serial, so it equals a param built from null or
     * empty input.
     */
    public NTTrafficFineMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTTrafficFineMetaRequestParam(String serial) {
        super();
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    private boolean equals(NTTrafficFineMetaRequestParam param) {
        // The other param's serial is normalized by the same constructor, so this is a plain
        // string match.
        return mSerial.equals(param.getSerial());
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
