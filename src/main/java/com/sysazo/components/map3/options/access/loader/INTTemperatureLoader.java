/*
 * Declares the temperature loading contract, in which a main request param is submitted and a main
 * request result is fetched for it.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;

/**
 * The boolean from addMainRequestQueue reports whether the request was accepted; this type
 * declares no other operations.
 */
public interface INTTemperatureLoader {
	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTTemperatureMainRequestResult getMainCacheData(NTTemperatureMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTemperatureMainRequestParam param);
}
