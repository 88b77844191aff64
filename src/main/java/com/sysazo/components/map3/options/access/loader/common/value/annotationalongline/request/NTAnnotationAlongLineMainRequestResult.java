/*
 * Pairs a main-data request parameter with the NTAnnotationAlongLineMainInfo parsed for it. The
 * parameter goes to NTBaseRequestResult through super, and getMainInfo returns the info as given.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.NTAnnotationAlongLineMainInfo;

public class NTAnnotationAlongLineMainRequestResult extends NTBaseRequestResult<NTAnnotationAlongLineMainRequestParam> {

    private NTAnnotationAlongLineMainInfo mMainInfo;

    /**
     * コンストラクタ.
     *
     * @param param    リクエストパラメータ
     * @param mainInfo メイン情報
     */
    public NTAnnotationAlongLineMainRequestResult(@NonNull NTAnnotationAlongLineMainRequestParam param, @NonNull NTAnnotationAlongLineMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    /**
     * メイン情報を取得する.
     *
     * @return メイン情報
     */
    @NonNull
    public NTAnnotationAlongLineMainInfo getMainInfo() {
        return mMainInfo;
    }
}
