/*
 * A request parameter for bus route meta information, identified only by a serial string. The
 * no-argument constructor uses DEFAULT_SERIAL. Equality and hashing both use only the serial, so
 * two parameters with the same serial are the same request key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * バスルートメタ情報のリクエストパラメータ
 */
public class NTBusRouteMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    public NTBusRouteMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    /**
     * The serial is stored as given. equals and hashCode call methods on it directly.
     */
    public NTBusRouteMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTBusRouteMetaRequestParam) {
            return equals((NTBusRouteMetaRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTBusRouteMetaRequestParam another) {
        if (another == null) {
            return false;
        }
        // String equality on the serial alone decides whether two requests match.
        return mSerial.equals(another.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
