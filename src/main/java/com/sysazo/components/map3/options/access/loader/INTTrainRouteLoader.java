package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trainroute.request.NTTrainRouteMetaRequestResult;

/**
 * 鉄道路線情報取得
 * 
 *
 */
public interface INTTrainRouteLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTTrainRouteMetaRequestResult getMetaCacheData(NTTrainRouteMetaRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMetaRequestQueue(NTTrainRouteMetaRequestParam param);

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
	NTTrainRouteMainRequestResult getMainCacheData(NTTrainRouteMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTrainRouteMainRequestParam param);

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
