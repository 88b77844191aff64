/*
 * Holds the display values for today's forecast: an optional image, the temperature texts, the
 * precipitation text and color, and optional alerts.
 */
package app.weather.forecast

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherAlert

data class TodayWeatherForecastUiModel(
    val image: DrawableValue?,
    val weatherDisplayName: String,
    val currentTemperatureText: TextValue?,
    val lowestTemperatureText: TextValue?,
    val highestTemperatureText: TextValue?,
    val precipitationPercentageText: TextValue,
    val precipitationPercentageColor: ColorValue,
    val alerts: List<WeatherAlert>?
) {
    /**
     * True only for a non-null, non-empty list. Because it is declared in the body, equals,
     * hashCode and copy do not include it.
     */
    val hasAlerts = !alerts.isNullOrEmpty()

    companion object {}
}
