/*
 * Pairs a palette main request's parameters, which go to the base result class, with the main info
 * returned for them. The info is set once in the constructor and read back through getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;

/**
 * パレットメイン情報リクエストの結果を格納するクラス
 */
public class NTPaletteMainRequestResult extends NTBaseRequestResult<NTPaletteMainRequestParam> {

    private NTPaletteMainInfo mMainInfo;

    public NTPaletteMainRequestResult(@NonNull NTPaletteMainRequestParam param,
                                      @NonNull NTPaletteMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    @NonNull
    public NTPaletteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
