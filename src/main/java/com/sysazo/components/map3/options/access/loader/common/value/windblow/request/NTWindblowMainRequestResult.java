/*
 * Pairs a wind-blow main request parameter, which is handed to the base result class, with the
 * main info loaded for it. A receiver can therefore match the data to the request it answers. Both
 * values are fixed at construction and exposed read-only.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;

public class NTWindblowMainRequestResult extends NTBaseRequestResult<NTWindblowMainRequestParam> {

    private final NTWindblowMainInfo mMainInfo;

    /**
     * コンストラクタ
     *
     * @param requestParam リクエストパラメータ
     * @param mainInfo     風ブローメイン情報
     */
    public NTWindblowMainRequestResult(@NonNull NTWindblowMainRequestParam requestParam, @NonNull NTWindblowMainInfo mainInfo) {
        super(requestParam);
        mMainInfo = mainInfo;
    }

    /**
     * 風ブローメイン情報の取得
     *
     * @return 風ブローメイン情報
     */
    @NonNull
    public NTWindblowMainInfo getMainInfo() {
        return mMainInfo;
    }

}
