package com.sysazo.components.map3.options.access.loader.common.value.typhoon.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 台風データのリクエストパラメータ.<br>
 * It has no values: every instance asks for the same data, so all instances are equal.
 */
public class NTTyphoonMainRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NTTyphoonMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTTyphoonMainRequestParam.class.hashCode();
    }
}
