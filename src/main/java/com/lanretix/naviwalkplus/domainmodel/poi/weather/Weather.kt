/*
 * Groups one observatory with its forecasts and optional alerts as a single serializable value.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.weather

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Alerts default to null, so input without that field still decodes.
 */
@Serializable
@Keep
data class Weather(
    val observatory: WeatherObservatory,
    val forecasts: List<WeatherForecast>,
    val alerts: List<WeatherAlert>? = null,
)
