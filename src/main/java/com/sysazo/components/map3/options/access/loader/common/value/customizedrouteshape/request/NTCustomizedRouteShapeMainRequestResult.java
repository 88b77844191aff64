/*
 * Result object that pairs the main-data request parameter with the main info loaded for it; the
 * parameter is passed to the base result class, and the info is stored as given and returned
 * unchanged by getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;

public class NTCustomizedRouteShapeMainRequestResult extends NTBaseRequestResult<NTCustomizedRouteShapeMainRequestParam> {

    private NTCustomizedRouteShapeMainInfo mMainInfo;

    public NTCustomizedRouteShapeMainRequestResult(@NonNull NTCustomizedRouteShapeMainRequestParam param, @NonNull NTCustomizedRouteShapeMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    /**
     * メイン情報データを取得します。
     *
     * @return メイン情報
     */
    @NonNull
    public NTCustomizedRouteShapeMainInfo getMainInfo() {
        return mMainInfo;
    }
}
