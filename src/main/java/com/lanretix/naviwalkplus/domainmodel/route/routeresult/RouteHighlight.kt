package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ColorSerializer
import app.serialization.RouteLineLabelTypeSerializer

/**
 * 経路結果のハイライト
 */
@Keep
@Serializable
sealed class RouteHighlight : Parcelable {

    /**
     * [RouteHighlight] が経由地点
     */
    @Keep
    @Serializable
    @SerialName("point")
    @Parcelize
    data class Point(
        val name: String
    ) : RouteHighlight()

    /**
     * [RouteHighlight] が移動区間
     */
    @Keep
    @Serializable
    @SerialName("move")
    @Parcelize
    data class Move(
        val line: RouteHighLightLine,
        val mobilityType: MobilityType
    ) : RouteHighlight()

    /**
     * ハイライトの路線情報
     */
    @Keep
    @Serializable
    @Parcelize
    data class RouteHighLightLine(
        val id: String? = null,
        val symbol: String? = null,
        val shortName: String? = null,
        @Serializable(RouteLineLabelTypeSerializer::class)
        val lineLabel: RouteLineLabelType? = null,
        @Serializable(ColorSerializer::class)
        @ColorInt
        val color: Int? = null,
    ) : Parcelable
}
