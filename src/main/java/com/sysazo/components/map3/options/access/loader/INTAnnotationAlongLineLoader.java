package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request.NTAnnotationAlongLineMetaRequestResult;

/**
 * 沿線注記取得
 * 
 *
 */
public interface INTAnnotationAlongLineLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTAnnotationAlongLineMetaRequestResult getMetaCacheData(NTAnnotationAlongLineMetaRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTAnnotationAlongLineMetaRequestParam param);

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
	NTAnnotationAlongLineMainRequestResult getMainCacheData(NTAnnotationAlongLineMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTAnnotationAlongLineMainRequestParam param);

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
