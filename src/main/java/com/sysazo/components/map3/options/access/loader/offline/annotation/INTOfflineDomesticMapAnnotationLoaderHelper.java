package com.sysazo.components.map3.options.access.loader.offline.annotation;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;

import java.util.List;
import java.util.Map;

/**
 * Offline annotation source. Parameters whose data could not be read are remembered and
 * reported through isUnavailableMainParam.
 */
public interface INTOfflineDomesticMapAnnotationLoaderHelper {

    /**
     * リソースの破棄
     */
    void destroy();

    /**
     * ファイルが存在しない不正なメインリクエストパラメータか否かの判定.
     */
    boolean isUnavailableMainParam(final NTMapAnnotationMainRequestParam param);

    /**
     * @param key      注記のキー
     * @param metaInfo キーのメタ情報(null の場合は何も読まない)
     * @return 読み込めたメインデータ
     */
    Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadMainInfoMap(NTMapAnnotationKey key,
            NTMapAnnotationMetaInfo metaInfo, List<NTMapAnnotationMainRequestParam> requestParamList);

    /**
     * @return キーのメタ情報; 読めない場合は null
     */
    NTMapAnnotationMetaInfo loadMetaInfo(NTMapAnnotationKey key);
}
