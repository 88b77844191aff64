/*
 * Parcelable settings bundle that groups a route node, a link ID and name, a direction type and an
 * optional direction name.
 */
package com.lanretix.naviwalkplus.domainmodel.appwidget.timetable

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.parcelize.Parcelize
import transport.RouteNode

/**
 * Keep stops shrinking from stripping the class, and Parcelize generates its Parcelable code.
 */
@Keep
@Parcelize
data class DranoTroSettingParameter(
    /** 時刻標ノード */
    val node: RouteNode,

    /** リンクID */
    val linkId: String,

    /** リンク名 */
    val linkName: String,

    /** 方向種別 */
    val direction: TransportDirectionType,

    /** 方向名 */
    val directionName: String?,
) : Parcelable
