/*
 * Turns one weather fetch result into the next value of the view model's weather state. run
 * replaces the state inside weatherStateFlow.update. A successful pair of daily and weekly weather
 * becomes a success state when it converts to a UI model, and a network error otherwise. A failure
 * becomes either a location permission card or a network error, depending on the exception type.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.mypage.actions.ClickAction
import app.mypage.actions.HideLoadingAction
import app.mypage.actions.WeatherPermissionAction
import app.mypage.card.MyPageInductionCardUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel
import app.map3.MapException
import app.ui.image.DrawableValue
import kotlinx.coroutines.flow.update
import app.activity.ApiResult
import app.style.TextValue

internal class ObserveCurrentLocationWeatherResult(
    private val result: ApiResult<Pair<Weather, Weather>>,
    private val viewModel: MyPageTopViewModel
) {

    fun run() {
        // The lambda ignores the previous state, so the new state depends only on result; update
        // may run the lambda more than once if another writer changes the flow at the same time.
        viewModel.weatherStateFlow.update {
            when (result) {
                is ApiResult.SuccessResult -> {
                    // The first element of the pair is passed as the daily weather and the second
                    // as the weekly weather, in that order.
                    val (weather, weeklyWeather) = result.data
                    val weatherUiModel = WeatherUiModel.fromDailyAndWeekly(
                        weather,
                        weeklyWeather
                    )
                    when (weatherUiModel) {
                        // A null conversion is shown as a network error too, but its action is
                        // HideLoadingAction rather than the ClickAction used for failed requests
                        // below.
                        null -> WeatherUiState.networkError(
                            HideLoadingAction(viewModel)
                        )

                        else -> WeatherUiState.Success(weatherUiModel)
                    }
                }

                is ApiResult.ErrorResult -> {
                    // A MapException counts as missing location permission and shows the my-area
                    // setup card. Any other failure is a network error whose action fetches
                    // the weather again.
                    when (result.exception) {
                        is MapException -> WeatherUiState.NoLocationPermission(
                            MyPageInductionCardUiModel(
                                TextValue.ResourceText(app.style.R.string.my_page_my_area),
                                DrawableValue.Resource(app.style.R.drawable.set_location20),
                                TextValue.ResourceText(app.style.R.string.button_cancel),
                                TextValue.ResourceText(app.style.R.string.unset_my_area_rationale_description),
                                TextValue.ResourceText(app.style.R.string.unset_my_area_open_settings_description),
                                WeatherPermissionAction(viewModel),
                            )
                        )

                        else -> WeatherUiState.networkError(
                            ClickAction(viewModel, 0)
                        )
                    }
                }
            }
        }
    }
}
