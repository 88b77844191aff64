package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestResult;

/**
 * 道路幅員取得
 * 
 *
 */
public interface INTRoadWidthLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTRoadWidthMetaRequestResult getMetaCacheData(NTRoadWidthMetaRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTRoadWidthMetaRequestParam param);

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
	NTRoadWidthMainRequestResult getMainCacheData(NTRoadWidthMainRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
    boolean addMainRequestQueue(NTRoadWidthMainRequestParam param);

	/**
	 * キャッシュデータをクリア
	 */
	void clearCache();
}
