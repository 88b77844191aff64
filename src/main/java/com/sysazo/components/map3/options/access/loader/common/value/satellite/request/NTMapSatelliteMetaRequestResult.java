/*
 * Pairs an aerial photo meta-info request parameter with the parsed meta info it produced. The
 * parameter goes to the base result class through super, and the meta info is kept for
 * getMetaInfo; neither is checked for null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMetaInfo;

public class NTMapSatelliteMetaRequestResult extends NTBaseRequestResult<NTMapSatelliteMetaRequestParam> {

    /**
     * 航空写真のメタ情報
     */
    private NTMapSatelliteMetaInfo mMetaInfo;

    /**
     * コンストラクタ
     *
     * @param param    航空写真メタ情報リクエストパラメータ
     * @param metaInfo 航空写真メタ情報
     */
    public NTMapSatelliteMetaRequestResult(NTMapSatelliteMetaRequestParam param, NTMapSatelliteMetaInfo metaInfo) {
        // The base class keeps the originating parameter; the meta info is stored here.
        super(param);
        mMetaInfo = metaInfo;
    }

    /**
     * 航空写真のメタ情報を取得する
     *
     * @return 航空写真のメタ情報
     */
    public NTMapSatelliteMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
