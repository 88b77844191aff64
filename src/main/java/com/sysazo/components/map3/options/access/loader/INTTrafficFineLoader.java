/*
 * Declares a two-stage traffic fine loader contract, with a meta request pair and a main request
 * pair. Each pair queues a typed param and returns a typed result, and the contract adds a
 * metadata version check and a cache reset.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;

/**
 * isLatestMeta compares a version string and returns true when the held metadata is current, false
 * when it is older. clearCache is the only method here returning nothing.
 */
public interface INTTrafficFineLoader {

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
    NTTrafficFineMetaRequestResult getMetaCacheData(NTTrafficFineMetaRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMetaRequestQueue(NTTrafficFineMetaRequestParam param);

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
	NTTrafficFineMainRequestResult getMainCacheData(NTTrafficFineMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTrafficFineMainRequestParam param);

    /**
     * キャッシュをクリア
     */
    void clearCache();
}
