/*
 * Request parameter for defined-regulation meta information, keyed only by a serial string that is
 * compared by value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 指定通行規制META情報のリクエストパラメータ.
 */
public class NTDefinedRegulationMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    public NTDefinedRegulationMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    /**
     * A null or empty serial is replaced with DEFAULT_SERIAL, so mSerial is never null and equals
     * and hashCode can dereference it; the no-argument constructor gives the same result.
     */
    public NTDefinedRegulationMetaRequestParam(String serial) {
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    private String mSerial;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTDefinedRegulationMetaRequestParam) {
            return equals((NTDefinedRegulationMetaRequestParam) o);
        }
        return false;
    }

    /**
     * Compares serials only; the public equals has already checked that o is of this type.
     */
    private boolean equals(NTDefinedRegulationMetaRequestParam o) {
        return mSerial.equals(o.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

    public String getSerial() {
        return mSerial;
    }

}
