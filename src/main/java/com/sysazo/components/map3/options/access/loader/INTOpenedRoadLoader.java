package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestResult;

/**
 * 開通道路情報取得
 * 
 *
 */
public interface INTOpenedRoadLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTOpenedRoadMetaRequestResult getMetaCacheData(NTOpenedRoadMetaRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTOpenedRoadMetaRequestParam param);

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
	NTOpenedRoadMainRequestResult getMainCacheData(NTOpenedRoadMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTOpenedRoadMainRequestParam param);

	/**
	 * 測地系を設定
	 *
	 * @param datum 測地系
	 */
	void setDatum(NTDatum datum);

	/**
	 * キャッシュデータをクリア
	 */
	void clearCache();
}
