/*
 * Pairs a meta request parameter, which is passed to the base result, with the meta information
 * loaded for it. No nullness is declared and nothing is checked, so either argument is stored as
 * given, null included.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.definedregulation.NTDefinedRegulationMetaInfo;

/**
 * 指定通行規制META情報のリクエスト結果.
 */
public class NTDefinedRegulationMetaRequestResult
        extends NTBaseRequestResult<NTDefinedRegulationMetaRequestParam> {

    private NTDefinedRegulationMetaInfo mMetaInfo;

    public NTDefinedRegulationMetaRequestResult(NTDefinedRegulationMetaRequestParam params, NTDefinedRegulationMetaInfo info) {
        super(params);
        mMetaInfo = info;
    }

    public NTDefinedRegulationMetaInfo getMetaInfo() {
        return mMetaInfo;
    }

}
