/*
 * Sets out what an offline road regulation loader needs from its data source: a check for request
 * parameters already known to be invalid, a batch load that maps each request parameter to its
 * regulation info, and a release of resources. The map is keyed by the request parameters
 * themselves, so their equals and hashCode decide how results are matched.
 */
package com.sysazo.components.map3.options.access.loader.offline.roadregulation;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;

import java.util.List;
import java.util.Map;

public interface INTOfflineRoadRegulationLoaderHelper {
    /**
     * 指定のリクエストパラメータが無効なものか否かの判定.
     *
     * @param param リクエストパラメータ
     * @return 無効なパラメータか否か
     */
    boolean isUnavailableMainParam(final NTRoadRegulationMainRequestParam param);

    /**
     * 規制情報の読み込み.
     *
     * @param paramList リクエストパラメータリスト
     * @return 読み込んだ規制情報リスト
     */
    Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> loadMainInfoMap(final List<NTRoadRegulationMainRequestParam> paramList);

    /**
     * リソースの破棄.
     */
    void destroy();
}
