/*
 * Declares the typhoon loading contract, with one method to queue a main request param and one to
 * fetch its main request result.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

/**
 * addMainRequestQueue returns a boolean for request success; nothing beyond the main pair is
 * declared.
 */
public interface INTTyphoonLoader {

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
    NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTTyphoonMainRequestParam param);
}
