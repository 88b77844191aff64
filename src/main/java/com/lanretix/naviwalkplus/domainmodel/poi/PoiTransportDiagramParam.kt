package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * POIの駅構内図を取得するのに必要なパラメータ
 *
 */
@Keep
@Parcelize
@Serializable
data class PoiTransportDiagramParam(
    val linkId: String,
    val nodeId: String,
    val upDown: TransportDirectionType
) : Parcelable
