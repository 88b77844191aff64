/*
 * Display values for one six-day forecast row. Only the precipitation text and its color are
 * required.
 */
package app.weather.forecast

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue

data class SixDaysWeatherForecastUiModel(
    val image: DrawableValue?,
    val dateText: TextValue?,
    val lowestTemperatureText: TextValue?,
    val highestTemperatureText: TextValue?,
    val precipitationPercentageText: TextValue,
    val precipitationPercentageColor: ColorValue
) {
    companion object
}
