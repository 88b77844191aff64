package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * POIに紐付く交通機関のパラメータ
 */
@Keep
@Parcelize
@Serializable
data class PoiTransportDirection(
    val name: String,
    val linkId: String,
    val nodeId: String,
    val upDown: TransportDirectionType
) : Parcelable
