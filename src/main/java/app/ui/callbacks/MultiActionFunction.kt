/*
 * Routes a callback to one of fourteen UI actions, chosen by the fixed id passed at construction,
 * with the untyped owner cast to the fragment, view model, binding, context or argument object
 * that the action needs. These actions select pager tabs after layout, navigate or build
 * directions, update search conditions and countdowns, restart startup coroutines, cancel
 * JavaScript dialogs, open external URIs, restore a motion layout's end state, move an input
 * caret, and open a bus list while logging the tap. Ids 8 and 9 return directions objects; every
 * other id returns Unit. Casts are unchecked, so the id, owner and argument must match.
 */
package app.ui.callbacks

import analytics.bridge.NavigationType

import app.auth.pref.startActivityIfResolved
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JsResult
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.viewModelScope
import app.databinding2.InputFieldBinding
import app.geo2.clearValue
import app.route.actions.WalkingPriorityIndexUpdater
import pelsalio.coroutines.FinishAuthProcess
import pelsalio.coroutines.StartInitialCheck
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.map.MapDirections
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopFragment
import com.lanretix.naviwalkplus.mypage.setting.gohome.GoHomeSettingFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultSavedState
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.CategoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import coroutine.util.CoroutineUtils
import kotlinx.coroutines.launch

/**
 * Function dispatching to one of several UI callbacks selected by [id].
 */
class MultiActionFunction(
    val owner: Any?,
    val id: Int,
) : Function1<Any, Any> {

    /**
     * Ids outside 0 to 12, including negative ones, reach the route-detail branch at the end,
     * which expects a RouteSection.Move argument.
     */
    override fun invoke(p1: Any): Any {
        when (id) {
            0 -> {
                // DiagramDetail: select the day type tab once the pager is laid out
                val dayType = p1 as DiagramDayType
                val fragment = owner as DiagramDetailFragment
                val viewPager = fragment.binding.pager
                // OneShotPreDrawListener removes itself after the first pre-draw, so the tab
                // selection runs once, when the pager is about to draw and its pages are laid out.
                OneShotPreDrawListener.add(viewPager, DayTypePreDrawRunnable(viewPager, viewPager, dayType))
            }

            1 -> {
                // StepCountMileageTop: navigate with the given text
                val fragment = owner as StepCountMileageTopFragment
                // The argument goes into the handler with id 0 without a cast; its type is checked
                // only where the handler uses it.
                fragment.navigateNormal(fragment, app.ui.callbacks2.UiEventHandler(p1, 0))
            }

            2 -> {
                // GoHomeSetting: navigate with the home/office confirmation response
                val fragment = owner as GoHomeSettingFragment
                // The same handler class is used with id 1, which selects a different action than
                // the mileage screen's id 0.
                fragment.navigateNormal(fragment, app.ui.callbacks2.UiEventHandler(p1, 1))
            }

            3 -> {
                // RouteSearchCondition: notify the selected index
                val selectedIndex = p1 as Int
                val fragment = owner as RouteSearchConditionFragment
                // The argument is unboxed from Int and wrapped in an updater, so the view model
                // applies it as a change to the common condition.
                fragment.viewModel.updateCommonCondition(WalkingPriorityIndexUpdater(selectedIndex))
            }

            4 -> {
                // MyPageTop: open the route summary for the selected request candidate
                val requestCandidate = p1 as RouteSearchBaseRequestCandidate
                val fragment = owner as MyPageTopFragment
                // The search method and the trailing true flag are fixed here; only the request
                // candidate comes from the argument.
                val inputArg = RouteSummaryInputArg.NormalRouteSummaryInputArg(requestCandidate, RouteSearchMethod.TOTALNAVI, true)
                // The directions are built inside the lambda, so they are created only when
                // navigate calls it.
                fragment.navigate(fragment, NavigationType.MODAL) { TopNavDirections.ToRouteSummary(inputArg) }
            }

            5 -> {
                // MyPageTop: show the selected countdown source
                val norvoRioSource = p1 as NorvoRioSource
                val viewModel = owner as MyPageTopViewModel
                // The source is wrapped in a one-element list, so only this source is merged.
                viewModel.mergeDiagramCountdowns(listOf(norvoRioSource))
            }

            6 -> {
                // PelsaLio: run the startup checks again
                val fragment = owner as PelsaLioFragment
                val viewModel = fragment.startupViewModel
                viewModel.viewModelScope.launch { StartInitialCheck(viewModel) }
                // The two launches are independent, so the auth-finish coroutine does not wait for
                // the initial check to complete.
                viewModel.viewModelScope.launch { FinishAuthProcess(viewModel) }
            }

            7 -> {
                // WebView: cancel the JavaScript dialog
                (owner as JsResult?)?.cancel()
            }

            8 -> {
                // DiagramTop: navigate to the transport direction screen
                val args = owner as TransportDirectionInputArg.FromDiagramTop
                // The argument is ignored; the directions come only from the owner.
                return TabTopDirections.ToDiagramTransportDirection(args)
            }

            9 -> {
                // AroundSpotMap: navigate to the category list around the map center
                val fragment = owner as AroundSpotMapFragment
                // The category list is centred on the POI from the fragment's navigation
                // arguments, not on the argument passed in.
                val inputArg = CategoryListInputArg(fragment.navArgs.inputArg.centerPoi)
                return MapDirections.ToPoiCategoryList(inputArg)
            }

            10 -> {
                // Navigation: Open external links
                val uri = p1 as Uri
                val context = owner as Context
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // Android requires a new task when an activity is started from a context that is
                // not an Activity.
                context.startActivityIfResolved(Intent("android.intent.action.VIEW", uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            11 -> {
                // PoiResult: restore the layout state for the matching POI
                val destination = p1 as PoiResultSavedState.SavedItemRestoreState
                val fragment = owner as PoiResultItemFragment
                val poi = fragment.args.inputArg.poi
                val id = CoroutineUtils.poiId(poi)
                val poiId = destination.poiId
                // A restore state is used only by the item whose POI id matches. For example, a
                // saved id "A" restores the item for POI "A" and is ignored by the item for "B". A
                // null saved id matches no item.
                if (poiId != null && poiId == id) {
                    if (destination.needsToRestoreItemState) {
                        val motionLayout = fragment.binding.motionLayout
                        // The scene's duration is saved, then set to 0 so the jump to the end is
                        // immediate, then restored so later transitions animate normally.
                        val duration = motionLayout.scene.duration
                        motionLayout.setTransitionDuration(0)
                        motionLayout.transitionToEnd()
                        motionLayout.setTransitionDuration(duration)
                    }
                    // The restore value is cleared only when it matched, so a non-matching state
                    // stays available to its own item.
                    fragment.itemViewModel.restoreFlow.clearValue()
                }
            }

            12 -> {
                // Various views: Caret setting
                val binding = owner as InputFieldBinding
                val editText = binding.inputEditText
                // A null text counts as an empty string, so the caret goes to 0. Text "abc" puts
                // the caret at 3, after the last character.
                editText.setSelection((editText.text?.toString() ?: "").length)
            }

            else -> {
                // RouteDetail: show the bus location and log the tap
                val move = p1 as RouteSection.Move
                val fragment = owner as RouteDetailFragment
                // The bus list is opened before the tap is logged; the analytics event carries no
                // parameters.
                fragment.viewModel.openSydeLiaList(move)
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.ROUTE_DETAIL,
                        AnalyticsAction.BUS_LOCATION_BUTTON,
                        emptyMap(),
                    )
                )
            }
        }
        // Reached by every branch except ids 8 and 9, which return their directions.
        return Unit
    }
}
