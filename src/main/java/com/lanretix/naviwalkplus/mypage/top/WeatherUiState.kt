/*
 * Models the three states the current-location weather card can be in: loaded weather, a network
 * error card or a card asking for location permission.
 */
package com.lanretix.naviwalkplus.mypage.top

import app.mypage.card.MyPageErrorCardUiModel
import app.mypage.card.MyPageInductionCardUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel

sealed class WeatherUiState {
    data class Success(val uiModel: WeatherUiModel) : WeatherUiState()
    data class NetWorkConnectionError(val uiModel: MyPageErrorCardUiModel) : WeatherUiState()
    data class NoLocationPermission(val uiModel: MyPageInductionCardUiModel) : WeatherUiState()

    companion object {
        /**
         * Builds the error state with the fixed weather error title and the given retry callback;
         * any other card fields keep their defaults.
         */
        fun networkError(onClickRetry: () -> Unit) : NetWorkConnectionError = NetWorkConnectionError(uiModel = MyPageErrorCardUiModel(
            cardTitle = TextValue.ResourceText(R.string.current_location_weather_error_title),
            onClickRetry = onClickRetry,
        ))
    }
}
