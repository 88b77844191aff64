/*
 * Declares the snow cover loading contract, in which a main request param is queued and a main
 * result is read back for it.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;

/**
 * Only the main request pair appears; callers have no meta, version-check or cache-reset method on
 * this type.
 */
public interface INTSnowCoverLoader {
	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTSnowCoverMainRequestResult getMainCacheData(NTSnowCoverMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTSnowCoverMainRequestParam param);
}
