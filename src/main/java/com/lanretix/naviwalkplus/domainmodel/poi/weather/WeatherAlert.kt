/*
 * Holds one weather alert's state text and value text, plus an optional box color, as a
 * serializable and parcelable value.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.weather

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ColorSerializer

/**
 * The serialized keys state and value fill typeText and valueText; boxColor is a color int read
 * and written through ColorSerializer, and may be absent.
 */
@Serializable
@Parcelize
@Keep
data class WeatherAlert(
    @SerialName("state") val typeText: String,
    @SerialName("value") val valueText: String,
    @ColorInt @Serializable(with = ColorSerializer::class) val boxColor: Int? = null
) : Parcelable
