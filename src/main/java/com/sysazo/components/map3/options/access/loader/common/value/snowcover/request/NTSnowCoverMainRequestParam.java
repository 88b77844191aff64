package com.sysazo.components.map3.options.access.loader.common.value.snowcover.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 積雪(範囲)データのリクエストパラメータ.<br>
 * It has no values: every instance asks for the same data, so all instances are equal.
 */
public class NTSnowCoverMainRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NTSnowCoverMainRequestParam;
    }

    @Override
    public int hashCode() {
        return NTSnowCoverMainRequestParam.class.hashCode();
    }
}
