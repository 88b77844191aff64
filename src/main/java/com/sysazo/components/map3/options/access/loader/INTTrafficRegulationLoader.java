/*
 * Declares the traffic regulation loading contract, in which a main request param is queued and a
 * main request result is read back for it.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;

/**
 * Only the main request pair is declared; there is no meta request, version check or cache
 * clearing.
 */
public interface INTTrafficRegulationLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTrafficRegulationMainRequestParam param);
}
