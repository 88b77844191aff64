/*
 * Handles results by dispatching on kind to one of twelve branches. The receiver comes in as
 * target and the result value as p, and each branch casts them to the types it expects. Some
 * branches return a value the caller uses, such as a list UI model or navigation directions. The
 * rest change state, launch coroutines in a view model's scope or navigate, and return Unit.
 */
package app.navigation

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.homeoffice.showMyPoiEditTask
import app.navigation.sharedflow.ActionNavigator
import remoteconfig.RemoteConfigKey
import app.route.detail.CacheImageCoroutine
import startup.StartupViewModel
import app.ui.routemodel.DiagramHistoryListUiModel
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingFragmentDirections
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import app.diagram2.toDiagramDetailInput
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment
import com.lanretix.naviwalkplus.poi.searchresult.EmitEventCoroutine
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragmentDirections
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import fitness.permission.PostNotificationDelegation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * kind fixes which types target and p must have, and a mismatch throws ClassCastException at the
 * casts. Kinds 3, 5, 7, 9, 10 and the else branch never read p.
 */
class ResultCallback(val target: Any, val kind: Int) : (Any?) -> Any {
    @Suppress("KotlinConstantConditions", "UNCHECKED_CAST")
    override fun invoke(p: Any?): Any = when(kind) {
        0 -> {
            val history = p as DiagramHistory
            val fragment = target as DiagramHistoryListFragment
            // The bottom-navigation flag from this screen's input args is passed into the detail
            // input built from the history.
            val withBottomNavigation = fragment.args.input.withBottomNavigation
            ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment) { DiagramHistoryListFragmentDirections.ToDiagramDetail(history.toDiagramDetailInput(withBottomNavigation)) }
            Unit
        }
        // Returns the built UI model rather than Unit. Here p must be the whole history list and
        // target the member type.
        1 -> DiagramHistoryListUiModel.create(p as List<DiagramHistory>, target as MemberType)
        2 -> { (target as MutableState<Boolean>).value = p as Boolean ; Unit }
        3 -> {
            val fragment = target as PelsaLioFragment
            // update sets the state atomically, and its lambda ignores the previous value.
            fragment.processViewModel.state.update { StartupViewModel.State.SERVICE_STATUS_CHECK_COMPLETED }
            Unit
        }
        4 -> {
            val type = p as MyPoiEditScreenType
            val fragment = target as MyPoiTabItemFragment
            val viewModel = fragment.parentViewModel
            // The edit task is started in the parent view model's scope, not in a scope owned by
            // the tab fragment.
            viewModel.viewModelScope.launch { viewModel.showMyPoiEditTask(type) }
            Unit
        }
        5 -> {
            val event = PoiSearchResultListViewModel.NavigationEvent.Dismiss
            val viewModel = target as PoiSearchResultListViewModel
            // The Dismiss event is emitted from a coroutine in the view model's scope, so emission
            // happens after invoke returns.
            viewModel.viewModelScope.launch { EmitEventCoroutine(viewModel, event)() }
            Unit
        }
        6 -> {
            val method = p as RouteSearchMethod?
            val layout = target as TabLayout
            // A null method leaves the tabs untouched. For example, if tabPosition is 2 and tab 2
            // is already selected, nothing happens. Otherwise tab 2 is tagged and then selected.
            // If getTabAt returns null, the safe calls skip both steps.
            if (method != null) {
                val position = method.tabPosition
                if (position != layout.selectedTabPosition) {
                    val tab = layout.getTabAt(position)
                    // Marks the selection as not made by the user
                    tab?.tag = "tag_tab_selected_programmatically"
                    tab?.select()
                }
            }
            Unit
        }
        // Returns navigation directions to the node list, built from target as a String.
        7 -> DranoTroSettingFragmentDirections.ToNodeList(NodeListInputArg.FromWidgetTop(target as String))
        8 -> {
            val bitmap = p as Bitmap
            val fragment = target as RouteDetailFragment
            val viewModel = fragment.viewModel
            // Caching runs asynchronously, so the review flag below may be set before the image
            // file is written.
            viewModel.viewModelScope.launch { CacheImageCoroutine(viewModel, bitmap, viewModel.routeImageFile)() }
            if (viewModel.remoteConfigUseCase.getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_ROUTE_SHARE)) {
                viewModel.shouldShowInAppReview = true
            }
            Unit
        }
        9 -> {
            (target as () -> Any?).invoke()
            Unit
        }
        10 -> {
            val delegation = target as PostNotificationDelegation
            // The runtime notification permission exists only from API 33. Below that, the view
            // model is told directly that it is granted, and no prompt is shown.
            if (Build.VERSION.SDK_INT >= 33) {
                delegation.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            } else {
                delegation.viewModel.emitRequestResult(PermissionType.POST_NOTIFICATIONS, PermissionResult.Granted(null))
            }
            Unit
        }
        else -> RouteHistoryListFragmentDirections.ToRouteSummary(target as RouteSummaryInputArg.NormalRouteSummaryInputArg)
    }
}
