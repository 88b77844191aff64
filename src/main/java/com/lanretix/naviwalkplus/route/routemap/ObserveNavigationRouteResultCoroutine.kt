/*
 * Collects route results from the positioning operator in the view model's scope. A success
 * publishes the route, draws it when map padding is known, updates the non-car flag and starts
 * voice navigation. An error hides loading and shows a dialog whose dismissal navigates back.
 */
package com.lanretix.naviwalkplus.route.routemap

import app.route.ui.ErrorDialogUiModel
import app.activity.ApiResult
import navigation.guide.NavigationRoute
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.R
import app.transit.request.RouteMapRequestType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.style.TextValue

internal fun RouteMapViewModel.observeNavigationRouteResult() {

    positioningOperator.get().observeNavigationRoute()
        .onEach { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    val route = result.data as NavigationRoute
                    navigationRoute.emit(route)
                    // Drawing is skipped while mapPadding is null, but the route is still emitted
                    // and navigation still starts.
                    mapPadding?.let { routeSearchUseCase.showNavigationRoute(route, it) }

                    uiStateFlow.value = uiStateFlow.value.copy(
                        isNonCarRoute = inputArg.mapRequest.type != RouteMapRequestType.CAR
                    )

                    startNavigation(
                        navigationRoute = route,
                        isVoiceEnabled = true
                    )
                }
                is ApiResult.ErrorResult -> {
                    loading.hide()

                    // ルート取得がエラーの場合、エラーダイアログを表示
                    val errorDialog = ErrorDialogUiModel(
                        title = TextValue.fromStringRes(R.string.dialog_title_error),
                        message = TextValue.ResourceText(R.string.error_route_failed),
                        buttonRes = R.string.dialog_btn_ok,
                        cancelOrButtonClickAction = { sendEvent(RouteMapViewModel.UiEvent.NavigateBack) }
                    )

                    sendEvent(RouteMapViewModel.UiEvent.ShowErrorDialog(errorDialog))
                }
            }
        }
        .launchIn(viewModelScope)
}
