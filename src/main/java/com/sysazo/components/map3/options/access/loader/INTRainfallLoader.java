/*
 * Declares the rainfall loading contract, in which a request is queued with one param type and a
 * matching result is read back.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;

/**
 * Only the main request pair is declared here; there are no meta, version-check or cache-clearing
 * methods.
 */
public interface INTRainfallLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTRainfallMainRequestParam param);
}
