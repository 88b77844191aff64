package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;

/**
 * Loader with two request stages, meta and main, each split into a cache read and a queue
 * submission. There is no clearCache here, so callers cannot drop cached pollen data through this
 * interface.
 */
public interface INTPollenLoader {

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
    NTPollenMetaRequestResult getMetaCacheData(NTPollenMetaRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMetaRequestQueue(NTPollenMetaRequestParam param);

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
    NTPollenMainRequestResult getMainCacheData(NTPollenMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTPollenMainRequestParam param);
}
