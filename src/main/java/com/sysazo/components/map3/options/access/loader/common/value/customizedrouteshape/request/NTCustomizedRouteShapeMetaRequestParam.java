/*
 * Request parameter for route shape meta data, identified by a serial string; the no-argument
 * constructor uses DEFAULT_SERIAL, and equality and hashing compare only the serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTCustomizedRouteShapeMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTCustomizedRouteShapeMetaRequestParam) {
            return equals((NTCustomizedRouteShapeMetaRequestParam) obj);
        }
        return false;
    }

    public NTCustomizedRouteShapeMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTCustomizedRouteShapeMetaRequestParam(String serial) {
        super();
        // Null and empty input both become DEFAULT_SERIAL, so mSerial is never null and hashCode
        // and equals can call it directly; new NTCustomizedRouteShapeMetaRequestParam(null)
        // therefore equals new NTCustomizedRouteShapeMetaRequestParam().
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    /**
     * シリアルを取得します。
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

    private boolean equals(NTCustomizedRouteShapeMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }
}
