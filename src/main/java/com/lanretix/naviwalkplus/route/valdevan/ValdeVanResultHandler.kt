/*
 * Handles a tap on one bookmarked route by reading the current UI mode from the view model's
 * state. Any non-Success state is treated as normal mode. In normal mode it builds a navigation
 * input from the bookmark's request, route index, fares and key, then emits either a
 * slide-route-detail or a route-detail event. In delete mode it shows a dialog through the view
 * model. Each branch also logs its own analytics tap, and every event, dialog and analytics call
 * goes through the view model.
 */
package com.lanretix.naviwalkplus.route.valdevan

import app.route.actions.DialogActionCallback
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route.bookmark.ValdeVan
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import app.poi.detail.PoiDetailTextsOrBookmarkAction
import app.route.ui.ComposeDialogUiModel
import app.handlers.ActionInvoker
import app.valdevan.ValdeVanUiMode
import routesearch.toRouteSearchMethod
import app.route.selection.ValdeVanIdentifier
import app.style.TextValue

class ValdeVanResultHandler(
    private val viewModel: ValdeVanViewModel
) : Function1<ValdeVan, Unit> {

    // Normal mode opens the route detail, delete mode asks for confirmation first
    override fun invoke(p1: ValdeVan) {
        val state =
            viewModel.getUiState() as? ValdeVanViewModel.ValdeVanUiState.Success
        // A null state or a state without a model falls back to NORMAL. For example, a tap during
        // loading still navigates rather than asking to delete.
        val mode = state?.uiModel?.uiMode ?: ValdeVanUiMode.NORMAL
        val bookmark: ValdeVan = p1
        when (mode) {
            ValdeVanUiMode.NORMAL -> {
                val index = bookmark.routeIndex
                val num = bookmark.key
                val request = bookmark.request
                val slideParam = bookmark.slideRouteSearchParam
                val fares = bookmark.fareList
                // A bookmark with slide search parameters goes to the slide route detail.
                // Otherwise it goes to the ordinary route detail.
                if (slideParam != null) {
                    val slideRouteSearchRequest = SlideRouteSearchRequest(
                        slideParam.slideRouteSearchType,
                        request,
                        slideParam.slideRouteSearchConditionStr,
                    )
                    // The identifier ties the destination back to this bookmark through its key,
                    // route type and index. It is built identically in both branches.
                    val identifier = ValdeVanIdentifier(
                        valdeVanKey = num,
                        routeType = request.routeType,
                        routeIndex = index
                    )
                    val input = SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg(
                        slideRouteSearchRequest = slideRouteSearchRequest,
                        selectedRouteIndex = index,
                        selectedFareList = fares,
                        valdeVanIdentifier = identifier,
                        withBottomNavigation = true,
                        forceEnableMember200Function = false,
                    )
                    viewModel.emitEvent(ValdeVanViewModel.ValdeVanEvent.ToSlideRouteDetail(input))
                } else {
                    // Only the ordinary route detail needs a base-request candidate and a search
                    // method, both derived from the stored request.
                    val candidate = RouteSearchBaseRequestCandidate.fromRouteSearchBaseRequest(request.baseRequest)
                    val searchMethod = toRouteSearchMethod(request.routeType)
                    val identifier = ValdeVanIdentifier(
                        valdeVanKey = num,
                        routeType = request.routeType,
                        routeIndex = index
                    )
                    val input = RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg(
                        selectedRouteType = request.routeType,
                        selectedRouteIndex = index,
                        selectedFareList = fares,
                        valdeVanIdentifier = identifier,
                        routeSearchBaseRequestCandidate = candidate,
                        routeSearchMethod = searchMethod,
                        forceEnableMember200Function = false,
                    )
                    viewModel.emitEvent(ValdeVanViewModel.ValdeVanEvent.ToRouteDetail(input))
                }
                // This tap is sent after either navigation event, so both destinations log
                // ROUTE_SEARCH.
                viewModel.onResult(AnalyticsEvent.Tap(
                    screen = AnalyticsScreen.ROUTE_BOOKMARK_LIST,
                    label = AnalyticsAction.ROUTE_SEARCH,
                    params = emptyMap()
                ))
            }
            ValdeVanUiMode.DELETE -> {
                val string = TextValue.resource(2131952367)
                // Only the positive action receives the bookmark itself. The negative and dismiss
                // actions get the view model and a number.
                val deleteAction = DialogActionCallback(2, viewModel, bookmark)
                val negativeAction = PoiDetailTextsOrBookmarkAction(viewModel, 1)
                // Dismissal creates a fresh ActionInvoker each time it fires and calls it at once.
                val dismissAction: () -> Unit = { ActionInvoker(viewModel, 2)() }
                viewModel.showDialog(ComposeDialogUiModel(
                    messageText = string,
                    positiveButtonRes = 2131952255,
                    positiveButtonAction = deleteAction,
                    negativeButtonRes = 2131951723,
                    negativeButtonAction = negativeAction,
                    dismissAction = dismissAction
                ))
                // The delete tap is logged when the dialog opens, before the user confirms or
                // cancels.
                viewModel.onResult(AnalyticsEvent.Tap(
                    screen = AnalyticsScreen.ROUTE_BOOKMARK_LIST,
                    label = AnalyticsAction.ROUTE_BOOKMARK_DELETE,
                    params = emptyMap()
                ))
            }
        }
    }
}
