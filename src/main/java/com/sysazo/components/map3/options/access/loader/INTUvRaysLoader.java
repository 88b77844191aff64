/*
 * Declares the UV rays loading contract, in which a main request param is queued and a result is
 * read back for it.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;

/**
 * The result type NTUvRaysRequestResult carries no Main prefix, unlike its param type.
 */
public interface INTUvRaysLoader {

	/**
	 * データを取得
	 *
	 * @param param リクエストパラメータ
	 */
	NTUvRaysRequestResult getMainCacheData(NTUvRaysMainRequestParam param);

	/**
	 * データを登録
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト成功可否
	 */
	boolean addMainRequestQueue(NTUvRaysMainRequestParam param);

}
