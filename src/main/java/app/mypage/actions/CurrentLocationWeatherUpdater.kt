/*
 * Turns each weather state into a single card and replaces the section's content with it, so the
 * section holds one item at a time. A successful state goes through toCardUiModel, which builds
 * the card from today's forecast, the alerts and the hourly forecasts. Error and no-permission
 * states pass their own ui models to their cards unchanged.
 */
package app.mypage.actions

import androidx.lifecycle.Observer
import app.display.iconRes
import app.mypage.card.MyPageCurrentLocationWeatherCardListItem
import app.mypage.card.MyPageErrorCardListItem
import app.mypage.card.MyPageInductionCardListItem
import app.mypage.card.MyPageLoadingCardListItem
import app.mypage.card.MyPageLoadingCardUiModel
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.WeatherUiState
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel
import com.xwray.groupie.Section
import mypage.weather.MyPageCurrentLocationWeatherAlertUiModel
import mypage.weather.MyPageCurrentLocationWeatherCardUiModel

/**
 * Fills the current-location weather section of My Page. A null state means the weather is being
 * loaded.
 */
class CurrentLocationWeatherUpdater(
    private val section: Section,
    private val fragment: MyPageTopFragment,
) : Observer<WeatherUiState?> {

    override fun onChanged(value: WeatherUiState?) {
        // Each of the four cases yields exactly one card.
        val item = when (value) {
            null -> MyPageLoadingCardListItem(
                MyPageLoadingCardUiModel(TextValue.ResourceText(R.string.mypage_nearstation_progress_loading)),
            )
            is WeatherUiState.Success -> MyPageCurrentLocationWeatherCardListItem(toCardUiModel(value.uiModel))
            is WeatherUiState.NetWorkConnectionError -> MyPageErrorCardListItem(value.uiModel)
            is WeatherUiState.NoLocationPermission -> MyPageInductionCardListItem(value.uiModel)
        }
        // Groupie's Section.update swaps in the new list, so the previous card is removed and not
        // stacked.
        section.update(listOf(item))
    }

    // Today's forecast as in the around-weather screen: bare current temperature, low and high with
    // the degree string, rain chance of 40% or more in pink.
    private fun toCardUiModel(uiModel: WeatherUiModel): MyPageCurrentLocationWeatherCardUiModel {
        // Temperatures, weather name, icon and rain chance all come from today's forecast only.
        val today = uiModel.todayForecast
        // Read once and used for both the text and the colour. For example, 40 gives dark pink and
        // 30 gives dark blue.
        val precipitationPercentage = today.precipitationPercentage.toNumber()
        // A null current, high or low temperature leaves that text null, and a code without an
        // icon gives no image. Null alerts become an empty list, and each alert keeps its type and
        // value text with no background.
        return MyPageCurrentLocationWeatherCardUiModel(
            observatoryAddressName = uiModel.observatory.addressName,
            weatherDisplayName = today.weatherDisplayName,
            image = today.code.iconRes?.let { DrawableValue.Resource(it) },
            currentTemperatureText = today.temperature?.let { TextValue.fromString(it.toSimpleNumber().toString()) },
            highestTemperatureText = today.highestTemperature?.let {
                // The high and the low are formatted through the degree string, while the current
                // temperature is shown as the bare number.
                TextValue.fromResource(R.string.around_weather_degree, it.toSimpleNumber())
            },
            lowestTemperatureText = today.lowestTemperature?.let {
                TextValue.fromResource(R.string.around_weather_degree, it.toSimpleNumber())
            },
            precipitationPercentageText = TextValue.fromResource(R.string.around_weather_percentage, precipitationPercentage),
            precipitationPercentageColor = ColorValue.ResourceColor(
                if (precipitationPercentage >= 40) R.color.dark_pink else R.color.dark_blue,
            ),
            alerts = uiModel.alerts.orEmpty().map { alert ->
                MyPageCurrentLocationWeatherAlertUiModel(
                    typeText = TextValue.fromString(alert.typeText),
                    valueText = TextValue.fromString(alert.valueText),
                    backgroundDrawableValue = null,
                )
            },
            hourlyForecasts = uiModel.hourlyForecasts,
        )
    }
}
