/*
 * Pairs a palette metadata request's parameters, which go to the base result class, with the
 * metadata group loaded for them. Neither constructor argument carries @NonNull, so the getter
 * returns whatever group was passed.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;

/**
 * パレットメタ情報リクエストの結果を格納するクラス
 */
public class NTPaletteMetaRequestResult extends NTBaseRequestResult<NTPaletteMetaRequestParam> {

    private NTPaletteMetaInfoGroup mMetaInfoGroup;

    public NTPaletteMetaRequestResult(NTPaletteMetaRequestParam param,
                                      NTPaletteMetaInfoGroup metaInfoGroup) {
        super(param);
        mMetaInfoGroup = metaInfoGroup;
    }

    public NTPaletteMetaInfoGroup getMetaInfoGroup() {
        return mMetaInfoGroup;
    }
}
