/*
 * Turns the positioning operator's arrival-state stream into UI updates for as long as the view
 * model lives. Every state is copied into the UI state. Only ARRIVED also logs the
 * finish-navigation event and, when the remote config flag is on, emits a review request.
 */
package com.lanretix.naviwalkplus.route.routemap

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import remoteconfig.RemoteConfigKey
import navigation.arrival.ArrivalState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun RouteMapViewModel.observeNavigationEvent() {

    positioningOperator.get().observeNavigationEvent()
        .onEach { arrivalState ->

            // 到着状態を更新する
            uiStateFlow.value = uiStateFlow.value.copy(arrivalState = arrivalState)

            if (arrivalState == ArrivalState.ARRIVED) {
                // 到着したらログを送る
                logEvent(AnalyticsEvent.Other(AnalyticsAction.FINISH_NAVI, emptyMap()))

                // インアプリレビューを表示する
                if (analytics.get().getRepository().getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_FINISH_NAVIGATION)) {
                    sendEvent(RouteMapViewModel.UiEvent.RequestReview)
                }
            }
        }
        .launchIn(viewModelScope)
}
