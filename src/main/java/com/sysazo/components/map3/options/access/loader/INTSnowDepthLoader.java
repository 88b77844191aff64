package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestResult;

/**
 * Meta and main stages, each with a cache read and a queue submission. isLatestMeta takes a
 * version string so callers can tell old meta from current. This interface has no clearCache.
 */
public interface INTSnowDepthLoader {

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
    NTSnowDepthMetaRequestResult getMetaCacheData(NTSnowDepthMetaRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMetaRequestQueue(NTSnowDepthMetaRequestParam param);

    /**
     * 最新のメタデータを取得しているかを判断
     *
     * @return true:最新データ false:旧データ
     */
    boolean isLatestMeta(String metaVersion);

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
	NTSnowDepthMainRequestResult getMainCacheData(NTSnowDepthMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTSnowDepthMainRequestParam param);
}
