package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;

/**
 * 道路規制を取得
 * 
 *
 */
public interface INTRoadRegulationLoader {
	/**
	 * データを取得
	 * 
	 * @param param
	 *            リクエストパラメータ
	 */
	NTRoadRegulationMetaRequestResult getMetaCacheData(NTRoadRegulationMetaRequestParam param);

	/**
	 * データを登録
	 * 
	 * @param param
	 *            リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTRoadRegulationMetaRequestParam param);

	/**
	 * 最新のメタデータを取得しているかを判断
	 * 
	 * @return true:最新データ false:旧データ
	 */
	boolean isLatestMeta(String metaVersion);

	/**
	 * データを取得
	 * 
	 * @param param
	 *            リクエストパラメータ
	 */
	NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param);

	/**
	 * データを登録
	 * 
	 * @param param
	 *            リクエストパラメータ
	 * @return リクエスト成功可否
	 */
    boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param);

	/**
	 * キャッシュをクリア
	 */
	void clearCache();
}
