/*
 * Pairs a road regulation meta-info request parameter with the meta info it produced. The
 * parameter goes to the base result class through super, while the meta info is kept for
 * getMetaInfo; neither argument is checked for null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;

/**
 * 道路規制メタ情報リクエストレスポンス
 */
public class NTRoadRegulationMetaRequestResult extends NTBaseRequestResult<NTRoadRegulationMetaRequestParam> {

    /**
     * 取得したメタ情報
     */
    private NTRoadRegulationMetaInfo mMetaInfo;

    /**
     * コンストラクタ
     *
     * @param param    道路規制メタ情報リクエストパラメータ
     * @param metaInfo 取得したメタ情報
     */
    public NTRoadRegulationMetaRequestResult(NTRoadRegulationMetaRequestParam param, NTRoadRegulationMetaInfo metaInfo) {
        // The base class keeps the originating parameter; the meta info is stored here.
        super(param);
        mMetaInfo = metaInfo;
    }

    /**
     * リクエストリザルトから取得したメタ情報を取得する
     *
     * @return メタ情報
     */
    public NTRoadRegulationMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
