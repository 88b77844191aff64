/*
 * Pairs an aerial photo main-info request parameter with the decoded main info it produced. The
 * parameter goes to the base result class through super, and the info is kept here for
 * getMainInfo.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMainInfo;

/**
 * 航空写真のメイン情報リクエストリザルト
 */
public class NTMapSatelliteMainRequestResult extends NTBaseRequestResult<NTMapSatelliteMainRequestParam> {

    /**
     * 取得したデータ
     */
    private NTMapSatelliteMainInfo mMainInfo;

    /**
     * コンストラクタ
     *
     * @param param    航空写真メイン情報リクエストパラメータ
     * @param mainInfo 航空写真情報
     */
    public NTMapSatelliteMainRequestResult(@NonNull NTMapSatelliteMainRequestParam param, @NonNull NTMapSatelliteMainInfo mainInfo) {
        // The base class keeps the originating parameter; the decoded image info is stored here.
        super(param);
        mMainInfo = mainInfo;
    }

    /**
     * メイン情報を取得する.
     *
     * @return {@link NTMapSatelliteMainInfo}
     */
    @NonNull
    public NTMapSatelliteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
