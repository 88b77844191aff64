/*
 * Holds the start and end of a regulation time range exactly as the JSON strings give them. Gson
 * fills both fields, and no parsing or checking of the times is done here.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * 規制時間範囲.<br>
 * 時間指定の範囲を表す
 *
 */
public class NTRegulationRange {

    @SerializedName("start")
    private String mStart;
    @SerializedName("end")
    private String mEnd;

    /**
     * 終了時間取得<br>
     * 情報が無い場合はnullが取得される。
     *
     * @return 終了時間
     */
    public String getEnd() {
        return mEnd;
    }

    /**
     * 開始時間取得<br>
     * 情報が無い場合はnullが取得される。
     *
     * @return 開始時間
     */
    public String getStart() {
        return mStart;
    }
}
