package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMetaRequestResult;

/**
 * 国土数値情報郵便番号範囲データ取得
 * 
 *
 */
public interface INTPostalCodeShapeAreaPolygonLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTPostalCodeShapeAreaPolygonMetaRequestResult getMetaCacheData(NTPostalCodeShapeAreaPolygonMetaRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTPostalCodeShapeAreaPolygonMetaRequestParam param);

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
	NTPostalCodeShapeAreaPolygonMainRequestResult getMainCacheData(NTPostalCodeShapeAreaPolygonMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTPostalCodeShapeAreaPolygonMainRequestParam param);

	/**
	 * キャッシュデータをクリア
	 */
	void clearCache();
}
