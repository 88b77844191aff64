package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 積雪深メタデータのリクエストパラメータ.<br>
 * It has no values: every instance asks for the same data, so all instances are equal.
 */
public class NTSnowDepthMetaRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NTSnowDepthMetaRequestParam;
    }

    @Override
    public int hashCode() {
        return NTSnowDepthMetaRequestParam.class.hashCode();
    }
}
