/*
 * Holds one nullable Integer mileage value. The constructor sets it once and the getter returns it
 * unchanged, so a null passed in comes back as null.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

/**
 * マップスポット：里程標を表すクラスです。
 */
public class NTMapSpotMileage {

    private Integer mMileageInfo;

    public NTMapSpotMileage(Integer mileageInfo) {
        mMileageInfo = mileageInfo;
    }

    /**
     * 里程標情報を取得します。
     *
     * @return 里程標情報
     */
    @Nullable
    public Integer getMileageInfo() {
        return mMileageInfo;
    }
}
