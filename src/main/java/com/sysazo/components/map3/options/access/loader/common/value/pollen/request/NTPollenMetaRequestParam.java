package com.sysazo.components.map3.options.access.loader.common.value.pollen.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 花粉メタデータのリクエストパラメータ.<br>
 * It has no values: every instance asks for the same data, so all instances are equal.
 */
public class NTPollenMetaRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NTPollenMetaRequestParam;
    }

    @Override
    public int hashCode() {
        return NTPollenMetaRequestParam.class.hashCode();
    }
}
