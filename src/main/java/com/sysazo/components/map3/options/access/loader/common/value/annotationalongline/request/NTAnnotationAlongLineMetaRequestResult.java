/*
 * Pairs a meta-data request parameter with the NTAnnotationAlongLineMetaInfo loaded for it. The
 * parameter is handed to NTBaseRequestResult, and getMetaInfo returns the info as given.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineMetaInfo;

public class NTAnnotationAlongLineMetaRequestResult extends NTBaseRequestResult<NTAnnotationAlongLineMetaRequestParam> {

    private NTAnnotationAlongLineMetaInfo mMetaInfo;

    /**
     * コンストラクタ.
     *
     * @param param    リクエストパラメータ
     * @param metaInfo メタ情報
     */
    public NTAnnotationAlongLineMetaRequestResult(@NonNull NTAnnotationAlongLineMetaRequestParam param,
                                                  @NonNull NTAnnotationAlongLineMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTAnnotationAlongLineMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
