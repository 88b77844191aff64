package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 最大料金区分
 *
 * @property fromTime 開始時刻
 * @property toTime 終了時刻
 * @property dayIds 曜日
 */
internal data class NTMapSpotParseMaxPriceDivision(
    @SerializedName("from_time")
    val fromTime: String? = null,
    @SerializedName("to_time")
    val toTime: String? = null,
    @SerializedName("day_id")
    val dayIds: List<String>? = null
) : Serializable
