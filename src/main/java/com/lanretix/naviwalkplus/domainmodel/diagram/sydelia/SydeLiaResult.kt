/*
 * Holds one decoded result: a train type's name and optional colour, an optional destination, a
 * stops summary, its items and a focus value, with JSON keys mapped onto differently named
 * properties.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram.sydelia

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ColorSerializer

/**
 * Keep stops code shrinking from removing or renaming the class; color, destination and each
 * SerialName key decode through the declared mappings, with focusIndex read from "focusId".
 */
@Keep
@Serializable
data class SydeLiaResult(
    @SerialName("typeWithName") val trainTypeName : String,
    @SerialName("color") @Serializable(with = ColorSerializer::class) @ColorInt val trainTypeColor: Int? = null,
    val destination: String? = null,
    @SerialName("stopsSummary") val summary: SydeLiaSummary,
    val items: List<SydeLiaItem>,
    @SerialName("focusId") val focusIndex: Int,
)
