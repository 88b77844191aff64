/*
 * Packs a node's name, id, icon and register type into one Parcelable argument. Parcelize
 * generates the parcel code, so each property type must be one it can write.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcelable
import androidx.annotation.Keep
import app.diagram4.MyStationRegisterType
import app.ui.image.DrawableValue
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TransportLineInputArg(
    val nodeName: String,
    val nodeId: String,
    val nodeIcon: DrawableValue,
    val type: MyStationRegisterType,
) : Parcelable
