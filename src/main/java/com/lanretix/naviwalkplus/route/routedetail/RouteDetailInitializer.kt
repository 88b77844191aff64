/*
 * Loads the cached route search result for the view model's route index, turns it into a UI model
 * and emits that model on fareSelectionState. The cache lookup differs for normal and slide
 * searches. When no cached result is found, the screen is dismissed before any state is written.
 * Car requests get a car UI model with a route-search deep link. Train requests either reuse the
 * passed-in fare selection or rebuild one from the input argument's selected fares and the view
 * model's fare display type.
 */
package com.lanretix.naviwalkplus.route.routedetail

import app.navigation2.DeepLink
import app.route.selection.ExpressFareSelection
import app.ui.routemodel.RouteSearchResultUiModel
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection

internal class RouteDetailInitializer(
    private val viewModel: RouteDetailViewModel,
    private val selection: TrainFareSelection?,
) {

    suspend operator fun invoke() {
        val requestable = viewModel.routeDetailInputArg.routeSearchRequestable
        val routeIndex = viewModel.routeIndex
        val routeResult = when (requestable) {
            is RouteSearchRequestable.NormalRequestable -> {
                viewModel.routeSearchUseCase.getRouteSearchResultFromCache(requestable.normalRequest, routeIndex)
            }
            is RouteSearchRequestable.WithSlideSearchRequestable -> {
                viewModel.routeSearchUseCase.getSlideRouteSearchResultFromCache(requestable.slideRouteSearchRequest, routeIndex)
            }
        }
        // Dismissing and returning before routeResult is set means nothing below ever runs without
        // a cached result.
        if (routeResult === null) {
            viewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.Dismiss)
            return
        }
        viewModel.routeResult.value = routeResult

        val memberType = viewModel.loadMemberType()
        val isCarRouteSearch = requestable.routeType.isCar
        val isSlideRouteSearch = requestable is RouteSearchRequestable.WithSlideSearchRequestable
        val uiModel: RouteSearchResultUiModel = if (isCarRouteSearch) {
            RouteSearchResultUiModel.CarRouteResultUiModel(
                routeResult = routeResult,
                memberType = memberType,
                launchAppSource = DeepLink.RouteSearch(requestable.baseRequest),
                isSlideRouteSearch = isSlideRouteSearch,
                routeType = requestable.routeType,
            )
        } else {
            val deeplink = DeepLink.LaunchAppLink
            // A passed-in selection is used as it is, and in that case containsShadeRoute is
            // always false instead of being read from the input argument.
            if (selection != null) {
                RouteSearchResultUiModel.TrainRouteResultUiModel(
                    routeResult = routeResult,
                    memberType = memberType,
                    trainFareSelection = selection,
                    launchAppSource = deeplink,
                    isSlideRouteSearch = isSlideRouteSearch,
                    containsShadeRoute = false,
                    shouldEnableCalendarButton = true,
                    shouldEnableRouteShareButton = true,
                    routeType = requestable.routeType,
                )
            } else {
                val selectedFareList = viewModel.routeDetailInputArg.selectedFareList
                val containsShadowRoute = viewModel.routeDetailInputArg.containsShadeRoute
                val fareDisplayType = viewModel.fareDisplayType
                val route = routeResult.getRouteFare(requestable.routeType)
                // Only express fares get a seat choice, so filterIsInstance drops every other kind
                // of fare detail in the section fare.
                val expressFareList = route.getRouteSectionFare(fareDisplayType).fareDetailList.filterIsInstance<RouteFareDetail.ExpressFare>()
                // 選択済みの座席種別がなければデフォルト運賃の座席を使う
                val expressFareSelectionMap = expressFareList.associateWith { expressFare ->
                    val selection = selectedFareList.firstOrNull { it.sectionIndex == expressFare.sectionIndex }
                    // A stored selection with the same sectionIndex wins; otherwise the first seat
                    // flagged isDefaultFare is used. For example, with seats [non-default,
                    // default] and no stored selection, index 1 is picked. The index lookup on the
                    // next line therefore relies on each express fare having either a stored
                    // selection or a default seat.
                    val seatTypeIndex = selection?.seatTypeIndex ?: expressFare.seatDetailList.indexOfFirst { it.isDefaultFare }
                    expressFare.seatDetailList[seatTypeIndex]
                }
                val expressFareSelection = ExpressFareSelection(
                    selection = expressFareSelectionMap,
                )
                val trainFareSelection = TrainFareSelection(
                    fareType = fareDisplayType,
                    expressSelection = expressFareSelection,
                )
                RouteSearchResultUiModel.TrainRouteResultUiModel(
                    routeResult = routeResult,
                    memberType = memberType,
                    trainFareSelection = trainFareSelection,
                    launchAppSource = deeplink,
                    isSlideRouteSearch = isSlideRouteSearch,
                    containsShadeRoute = containsShadowRoute,
                    shouldEnableCalendarButton = true,
                    shouldEnableRouteShareButton = true,
                    routeType = requestable.routeType,
                )
            }
        }
        // Emitting comes last, so observers only receive a UI model after routeResult already
        // holds the same result.
        viewModel.fareSelectionState.emit(uiModel)
    }
}
