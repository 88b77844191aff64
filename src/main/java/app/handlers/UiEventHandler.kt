/*
 * Acts as one callable that picks its behaviour from caseIndex, casting receiver and the argument
 * p1 to the types that case expects. Side-effect branches handle route map events, open screens or
 * settings, copy navigation flags, forward a checked state, update a web view toolbar, save
 * settings in a view model scope or log analytics, then yield Unit. Other branches build
 * navigation directions or compute a Boolean. The caller must pair each index with the matching
 * receiver and argument types.
 */
package app.handlers

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.PopUpToBuilder
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.minoto.MinoToListFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.map.MapSettingViewModel
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingDirections
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import app.minoto.NavigateToInputArgs
import kotlinx.coroutines.launch
import app.navigation2.ReviewLauncher
import app.navigation2.UriOpener
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.nav.navigateUp
import app.nav.showErrorDialog
import app.nav.showFragmentDialog

/**
 * Function object whose behaviour is chosen by [caseIndex]; [receiver] is the value captured for that case.
 */
class UiEventHandler(
    val receiver: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * The when is an expression, so each branch's last value is returned. Branches 3 and 5 and the
     * else branch ignore p1, and any index not listed, including a negative one, falls to else.
     */
    override operator fun invoke(p1: Any?): Any? = when (caseIndex) {

        // Handles a route map UI event.
        0 -> {
            // A receiver or argument of the wrong type makes these casts throw ClassCastException;
            // the same holds for every cast below.
            val event = p1 as RouteMapViewModel.UiEvent
            val fragment = receiver as RouteMapFragment
            when (event) {
                RouteMapViewModel.UiEvent.NavigateBack -> fragment.navigateUp()
                RouteMapViewModel.UiEvent.StartBackgroundNavigation -> {
                    val ctx = fragment.requireContext()
                    // requireContext throws if the fragment is detached; the action string is how
                    // the service tells this launch request apart.
                    ctx.startForegroundService(
                        Intent(ctx, BackgroundNavigationService::class.java)
                            .setAction("action_background_navigation_launch")
                    )
                }
                // When the fragment has no activity, the review request is skipped with no error.
                RouteMapViewModel.UiEvent.RequestReview -> fragment.activity?.let { ReviewLauncher.requestReview(it) }
                // A detached fragment has a null context, so nothing opens; the package extra
                // makes the system show this app's notification page.
                RouteMapViewModel.UiEvent.OpenNotificationSettings -> fragment.context?.let { ctx ->
                    ctx.startActivity(
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", ctx.packageName)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                is RouteMapViewModel.UiEvent.ShowMessageDialog -> fragment.showFragmentDialog(event.dialog)
                is RouteMapViewModel.UiEvent.ShowInfoDialog -> fragment.showFragmentDialog(event.dialog)
                is RouteMapViewModel.UiEvent.ShowErrorDialog -> fragment.showErrorDialog(event.error)
                is RouteMapViewModel.UiEvent.ShowConfirmDialog -> fragment.showFragmentDialog(event.dialog)
                is RouteMapViewModel.UiEvent.ShowNotificationSettingDialog -> fragment.showFragmentDialog(event.dialog)
                is RouteMapViewModel.UiEvent.ShowNavigationStartDialog -> fragment.showFragmentDialog(event.dialog)
                is RouteMapViewModel.UiEvent.OpenLink -> {
                    val ctx = fragment.requireContext()
                    // The callback runs case 0 of ActionInvoker on this fragment; UriOpener
                    // decides if and when it is called.
                    UriOpener.openLink(ctx, event.link) { ActionInvoker(fragment, 0)() }
                }
            }
            // Ends the branch with Unit so its result does not depend on which event branch ran.
            Unit
        }

        // Direction to the home/office edit screen.
        3 -> TopNavDirections.ToHomeOfficeEdit(
            HomeOfficeEditInputArg(R.id.go_to_routes_tab, receiver as HomeOfficeConfirmResponse)
        )

        // Opens the operation information detail of the selected line.
        4 -> {
            val operation = p1 as LineOperation
            val fragment = receiver as MinoToListFragment
            // Wraps the selected line's minoToList with a plain back button for the detail screen.
            val specified = MinoToDetailInputArg.Specified(operation.minoToList, BackButtonKind.BACK)
            // The fragment is passed both as the receiver and as the first argument.
            fragment.navigateNormal(fragment, NavigateToInputArgs(specified, 0))
            Unit
        }

        // Copies the inclusive flag of the captured options to the pop-up builder.
        10 -> {
            val builder = p1 as PopUpToBuilder
            // For example, options built with an inclusive pop-up give inclusive = true, so the
            // pop-up target itself is also removed from the back stack.
            builder.inclusive = (receiver as NavOptions).isPopUpToInclusive()
            Unit
        }

        // Passes the checked state on to the captured callback.
        1 -> {
            val checked = p1 as Boolean
            // The cast is unchecked because of erasure, so a function with another parameter type
            // passes here and only fails when it is called with the Boolean.
            @Suppress("UNCHECKED_CAST")
            val onUseBusCheckChange = receiver as (Boolean) -> Any?
            onUseBusCheckChange(checked)
            Unit
        }

        // Direction to the transfer alarm area setting screen.
        5 -> EvtaTecSettingDirections.ToEvtaTecAreaSetting(
            (receiver as EvtaTecSettingViewModel.Event.ToAlarmAreaSetting).inputArg
        )

        // Whether the congestion flag is visible for the stop station result.
        6 -> {
            // True if either source flags congestion, for example false in the input argument and
            // true in the summary gives true.
            val result = p1 as SydeLiaResult
            (receiver as SydeLiaListViewModel).inputArg.hasTrainCarsCongestionLine || result.summary.hasTrainCarsCongestion
        }

        // Sets a received page title on the toolbar.
        7 -> {
            val title = p1 as String?
            val wc = receiver as WebViewViewModel
            // Both null and empty titles skip the toolbar update.
            if (!title.isNullOrEmpty()) {
                val ts = wc.mutableToolbarUiModel
                // requireNotNull throws if the toolbar state has no value yet; copy keeps every
                // other toolbar field and swaps only the title.
                ts.value = requireNotNull(ts.value)
                    .copy(title = TextValue.raw(title))
            }
            // Loading ends whether or not a title was set.
            wc.onWebPageFinished()
            Unit
        }

        2 -> {
            val enabled = p1 as Boolean
            val viewModel = (receiver as RouteSearchConditionFragment).viewModel
            // The save runs in viewModelScope, so it is cancelled when the view model is cleared,
            // and this handler returns before the write finishes.
            viewModel.viewModelScope.launch { viewModel.routeSearchConditionUseCase.saveIsDisplayPickupRouteOnTop(enabled) }
            Unit
        }

        8 -> {
            val enabled = p1 as Boolean
            val viewModel = receiver as MapSettingViewModel
            viewModel.viewModelScope.launch {
                // Uses the first element of mapSettingUseCase; like case 2, the write outlives
                // this call but not the view model.
                viewModel.mapSettingUseCase.first.saveScrollCursorVisible(enabled)
            }
            Unit
        }

        9 -> {
            val state = p1 as PoiResultSharedViewModel.TransitionEvent
            val fragment = receiver as PoiResultContainerFragment
            // Only the end-card-to-detail transition reports the POI detail screen; every other
            // transition event is ignored.
            if (state == PoiResultSharedViewModel.TransitionEvent.END_CARD_TO_DETAIL) {
                fragment.viewModel.onResult(AnalyticsEvent.Screen(AnalyticsScreen.POI_DETAIL))
            }
            Unit
        }

        // Direction to the stop station list.
        else -> RouteDetailDirections.ToSydeLiaListDirections(receiver as SydeLiaListInputArg)
    }
}
