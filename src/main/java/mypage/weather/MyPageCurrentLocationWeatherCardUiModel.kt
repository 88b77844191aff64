/*
 * Holds what the current-location weather card shows: place, weather, temperatures, rain chance,
 * alerts and hourly forecasts. The derived properties read only alerts.
 */
package mypage.weather

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherForecast

/**
 * マイページの現在地天気カード
 *
 * @property alerts 警報・注意報（先頭のものだけをカードに表示する）
 * @property hourlyForecasts 1時間ごとの予報
 */
data class MyPageCurrentLocationWeatherCardUiModel(
    val observatoryAddressName: String,
    val weatherDisplayName: String,
    val image: DrawableValue?,
    val currentTemperatureText: TextValue?,
    val highestTemperatureText: TextValue?,
    val lowestTemperatureText: TextValue?,
    val precipitationPercentageText: TextValue,
    val precipitationPercentageColor: ColorValue?,
    val alerts: List<MyPageCurrentLocationWeatherAlertUiModel>,
    val hourlyForecasts: List<WeatherForecast>,
) {
    /**
     * Null when alerts is empty.
     */
    val firstAlert: MyPageCurrentLocationWeatherAlertUiModel?
        get() = alerts.firstOrNull()

    val hasAlerts: Boolean
        get() = alerts.isNotEmpty()

    /**
     * With two alerts both this and hasAlerts are true; with one, only hasAlerts is.
     */
    val hasMultipleAlerts: Boolean
        get() = alerts.size > 1
}
