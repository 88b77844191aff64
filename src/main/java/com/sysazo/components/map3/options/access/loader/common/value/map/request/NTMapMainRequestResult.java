/*
 * Pairs a main-resource request's parameters, handed to the base result class, with the main data
 * group returned for that request.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;

/**
 * メインリソースリクエスト結果.
 */
public class NTMapMainRequestResult extends NTBaseRequestResult<NTMapMainRequestParam> {

    /** メインデータ. */
    private NTMapMainInfoGroup mMainInfoGroup;

    /**
     * コンストラクタ.
     *
     * @param requestParams 依存する通信パラメータ.
     * @param mainInfoGroup メインデータ.
     */
    public NTMapMainRequestResult(@NonNull NTMapMainRequestParam requestParams, @NonNull NTMapMainInfoGroup mainInfoGroup) {
        super(requestParams);
        // The group is assigned by reference, so the caller and getMainInfoGroup share the same
        // object.
        mMainInfoGroup = mainInfoGroup;
    }

    /**
     * メインデータグループを取得.
     *
     * @return メインデータグループ.
     */
    @NonNull
    public NTMapMainInfoGroup getMainInfoGroup() {
        return mMainInfoGroup;
    }
}
