package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 車両形状規制
 *
 * @property height 高さ
 * @property width 幅
 * @property length 長さ
 * @property weight 重量
 * @property carType 車種規制
 */
internal data class NTMapSpotParseCarRegulation(
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("length")
    val length: Int? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("car_type")
    val carType: List<String>? = null
) : Serializable
