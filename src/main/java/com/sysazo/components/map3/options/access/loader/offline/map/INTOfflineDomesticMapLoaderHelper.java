package com.sysazo.components.map3.options.access.loader.offline.map;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;

import java.util.List;
import java.util.Map;

/**
 * 地図データローダの処理を補助するヘルパーインターフェース。
 */
public interface INTOfflineDomesticMapLoaderHelper {
    /** 指定したリクエストパラメータがローダーで取得不可能かどうかを検証する。 */
    boolean isUnavailableMainParam(NTMapMainRequestParam requestParam);
    /** 破棄処理する。 */
    void destroy();
    /** メイン情報をローカルから取得する。 */
    Map<NTMapMainRequestParam, NTMapMainInfoGroup> loadMainInfoMap(List<NTMapMainRequestParam> requestParamList);
    /** メタ情報をローカルから取得する。 */
    NTMapMetaInfo loadMetaInfo();
}
