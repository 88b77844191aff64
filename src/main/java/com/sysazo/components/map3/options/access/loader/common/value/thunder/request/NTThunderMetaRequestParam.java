package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 雷メタデータのリクエストパラメータ.<br>
 * It has no values: every instance asks for the same data, so all instances are equal.
 */
public class NTThunderMetaRequestParam extends NTBaseRequestParams {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NTThunderMetaRequestParam;
    }

    @Override
    public int hashCode() {
        return NTThunderMetaRequestParam.class.hashCode();
    }
}
