/*
 * Declares the windblow loading contract, pairing submission of a main request param with
 * retrieval of its main request result.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;

/**
 * Only the main request pair is declared here; there are no meta, version-check or cache-clearing
 * methods.
 */
public interface INTWindblowLoader {

    /**
     * データを取得
     *
     * @param param リクエストパラメータ
     */
    NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param);

    /**
     * データを登録
     *
     * @param param リクエストパラメータ
     * @return リクエスト成功可否
     */
    boolean addMainRequestQueue(NTWindblowMainRequestParam param);
}
