package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestResult;

/**
 * Meta and main stages, each with a cache read and a queue submission. isLatestMeta takes a
 * version string so callers can tell old meta from current. This interface has no clearCache.
 */
public interface INTThunderLoader {

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
    NTThunderMetaRequestResult getMetaCacheData(NTThunderMetaRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMetaRequestQueue(NTThunderMetaRequestParam param);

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
    NTThunderMainRequestResult getMainCacheData(NTThunderMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTThunderMainRequestParam param);

}
