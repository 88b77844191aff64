/*
 * Dispatches one untyped callback to one of nine actions, picked by the integer kind fixed at
 * construction. Kinds 0 to 7 each cast target to a specific view model, fragment, activity or
 * delegation and call one method on it. Any other kind treats target as a HistoryHomeViewModel and
 * clears its histories. Only kinds 1 and 5 read the argument p1, and every branch returns Unit. A
 * mismatch between kind and the type of target or p1 fails with ClassCastException when invoke
 * runs, not at construction.
 */
package app.handlers

import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.history.home.DeleteAllHistoriesLambda
import app.history.home.DeleteDiagramHistoryDeferredLambda
import app.history.home.DeletePoiSearchHistoryDeferredLambda
import app.history.home.DeleteRouteHistoryDeferredLambda
import app.history.home.HistoryHomeViewModel
import app.mypage.NavigationLambda
import app.nav.navigateUp
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.map.ShadeMapFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import fitness.permission.LocationSettingDelegation
import flow.mapping.SettingResult
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import navigation.NavigationActivity

/**
 * Function object that runs one of several screen callbacks on [target], chosen by [kind].
 */
class FragmentEventHandler(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any {
    /**
     * Each branch ends with Unit so the when expression has a value for the Any return type. The
     * casts sit inside the branches, so only the branch selected by kind constrains the types of
     * target and p1.
     */
    override fun invoke(p1: Any?): Any =
        when (kind) {
            // Kind 0 turns the start-navigation dialog flag on and records a tap on the route map
            // screen with no extra parameters.
            0 -> {
                val viewModel = target as RouteMapViewModel
                viewModel.updateStartNaviDialog(flag = true)
                viewModel.logEvent(
                    event =
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.ROUTE_MAP,
                        label = AnalyticsAction.START_NAVI_DIALOG_TO_ON,
                        emptyMap(),
                    ),
                )
                Unit
            }

            1 -> {
                // p1 must be a List. The cast checks only that it is a List, not its element type,
                // and the list goes unchanged into NavigationLambda together with 1 for a modal
                // navigation.
                val lineCompressedMyStationInformationList = p1 as List<*>
                val fragment = target as MyPageTopFragment
                fragment.navigate(
                    fragment = fragment,
                    type = NavigationType.MODAL,
                    action = NavigationLambda(
                        lineCompressedMyStationInformationList, 1
                    ),
                )
                Unit
            }

            // Kinds 2 and 3 both just navigate up and differ only in the fragment type that target
            // must have.
            2 -> {
                val fragment = target as TransportDirectionFragment
                fragment.navigateUp()
                Unit
            }

            3 -> {
                val fragment = target as ShadeMapFragment
                fragment.navigateUp()
                Unit
            }

            4 -> {
                val fragment = target as PoiResultContainerFragment
                // Kind 4 forwards to the map view model held by the result container fragment
                // rather than acting on the fragment itself.
                fragment.mapViewModel.requestLocationSetting()
                Unit
            }

            5 -> {
                // p1 must be a non-null Boolean, so a null argument fails this cast.
                val value = p1 as Boolean
                val activity = target as MainActivity
                activity.applyFullScreen(isFullScreen = value)
                Unit
            }

            6 -> {
                val activity = target as NavigationActivity
                activity.setupNavigation()
                Unit
            }

            7 -> {
                val delegation = target as LocationSettingDelegation
                // Kind 7 reports a Granted setting result through the view model owned by the
                // delegation.
                delegation.viewModel.emitSettingResult(SettingResult.Granted)
                Unit
            }

            else -> {
                // Each async block starts as soon as it is created, so all three deletions are
                // already running before the combining coroutine launches. All four coroutines
                // belong to viewModelScope and are cancelled with it.
                val viewModel = target as HistoryHomeViewModel
                // Start the three deletions in parallel, then wait for all of them in one coroutine
                val routeDeletion = viewModel.viewModelScope.async { DeleteRouteHistoryDeferredLambda(viewModel)() }
                val diagramDeletion = viewModel.viewModelScope.async { DeleteDiagramHistoryDeferredLambda(viewModel)() }
                val poiSearchDeletion = viewModel.viewModelScope.async { DeletePoiSearchHistoryDeferredLambda(viewModel)() }
                viewModel.viewModelScope.launch {
                    // The Deferred values are passed by name, so their order here differs from
                    // their creation order without changing anything.
                    DeleteAllHistoriesLambda(
                        diagramDeferred = diagramDeletion,
                        poiDeferred = poiSearchDeletion,
                        routeDeferred = routeDeletion,
                    )()
                }
                Unit
            }
        }
}
