package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 料金区分
 *
 * @property fromTime 開始時刻
 * @property toTime 終了時刻
 * @property dayIds 曜日
 * @property unitTime 単位時間
 * @property unitPrice 単位時間料金
 */
internal data class NTMapSpotParsePriceDivision(
    @SerializedName("from_time")
    val fromTime: String? = null,
    @SerializedName("to_time")
    val toTime: String? = null,
    @SerializedName("day_id")
    val dayIds: List<String>? = null,
    @SerializedName("unit_time")
    val unitTime: String? = null,
    @SerializedName("unit_price")
    val unitPrice: String? = null
) : Serializable
