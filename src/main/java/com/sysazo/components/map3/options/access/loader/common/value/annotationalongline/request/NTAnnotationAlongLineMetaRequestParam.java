/*
 * Request parameter for line-label meta data, identified only by a serial string. The no-argument
 * constructor uses DEFAULT_SERIAL. equals and hashCode both use the serial alone and call methods
 * on it, so the serial must be non-null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTAnnotationAlongLineMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";
    private String mSerial;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTAnnotationAlongLineMetaRequestParam) {
            return equals((NTAnnotationAlongLineMetaRequestParam) o);
        }

        return false;
    }

    /**
     * Delegates to the one-argument constructor so both constructors set the serial in one place.
     */
    public NTAnnotationAlongLineMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    /**
     * パラメータコンストラクタ.
     */
    public NTAnnotationAlongLineMetaRequestParam(String serial) {
        mSerial = serial;
    }

    private boolean equals(NTAnnotationAlongLineMetaRequestParam other) {
        if (other == null) {
            return false;
        }
        return mSerial.equals(other.getSerial());
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
