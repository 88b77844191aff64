package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;

/**
 * メッシュクラスター取得
 * 
 *
 */
public interface INTMeshClusterLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTMeshClusterMetaRequestResult getMetaCacheData(NTMeshClusterMetaRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMetaRequestQueue(NTMeshClusterMetaRequestParam param);

	/**
	 * 最新のメタデータを取得しているかを判断
	 *
	 * @return true:最新データ false:旧データ
	 */
	boolean isLatestMeta(String metaVersion);

	/**
	 * 指定キーについて、最新のメタデータを取得しているかを判断
	 *
	 * @return true:最新データ false:旧データ
	 */
	boolean isLatestMeta(NTMeshClusterKey key, String metaVersion);

	/**
	 * 標準地域メッシュでクラスタを扱うモードか
	 */
	boolean isStandardLocalMeshMode();

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTMeshClusterMainRequestResult getMainCacheData(NTMeshClusterMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTMeshClusterMainRequestParam param);

	/**
	 * キャッシュデータをクリア
	 */
	void clearCache();
}
