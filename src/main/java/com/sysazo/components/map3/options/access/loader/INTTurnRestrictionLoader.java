package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.request.NTTurnRestrictionMetaRequestResult;

/**
 * 交差点流入禁止情報取得
 * 
 *
 */
public interface INTTurnRestrictionLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTTurnRestrictionMetaRequestResult getMetaCacheData(NTTurnRestrictionMetaRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTTurnRestrictionMetaRequestParam param);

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
	NTTurnRestrictionMainRequestResult getMainCacheData(NTTurnRestrictionMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTurnRestrictionMainRequestParam param);

	/**
	 * キャッシュデータをクリア
	 */
	void clearCache();
}
