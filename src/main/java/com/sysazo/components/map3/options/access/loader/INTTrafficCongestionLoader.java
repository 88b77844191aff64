/*
 * Declares the traffic congestion loading contract, pairing queue submission of a main request
 * param with retrieval of its main request result.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;

/**
 * Unlike the loaders that carry meta methods, this one exposes only the main pair and no
 * clearCache.
 */
public interface INTTrafficCongestionLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTrafficCongestionMainRequestParam param);
}
