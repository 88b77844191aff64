/*
 * Handles screen callbacks by dispatching on kind, with a receiver in target and a value in p. The
 * branches show register-error dialogs, navigate up, finish the activity, retry weather loading
 * and pass spot results to a parent view model. Others finish timetable widget setup, cache a
 * route capture, log a bookmark dialog close, or rebuild the train fare list after a fare
 * selection. Async work is launched in the relevant view model's scope. One branch returns
 * navigation directions, and every other branch returns Unit.
 */
package app.navigation

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import analytics.bridge.NavigationType
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.commonlist.BooleanItem
import app.mypage.actions.MixedUiThunk
import app.notification.ui.DispatchLambda
import com.xwray.groupie.Group
import app.cyralio.NavResult
import app.location.RegisterError
import app.nav.navigateUp
import app.nav.showFragmentDialogWithDefaults
import app.navigation.sharedflow.FragmentResultSender
import remoteconfig.RemoteConfigKey
import app.route.detail.CacheImageCoroutine
import app.style.TextValue
import app.dranotro.DranoTroDisplayData
import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import app.ui.fragment.TrainFareItem
import com.lanretix.naviwalkplus.appwidget.timetable.DranoTroWorker
import com.lanretix.naviwalkplus.appwidget.timetable.ui.TimetableRemoteViews
import com.lanretix.naviwalkplus.appwidget.timetable.ui.DranoTroSettingFragment
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherViewModel
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment
import com.lanretix.naviwalkplus.poi.searchresult.EmitEventCoroutine
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressAutoCompleteInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import fare.FareDetailItem
import fare.SeatFareItem
import kotlinx.coroutines.launch

/**
 * kind fixes the types target and p must have, and a mismatch throws ClassCastException. Kinds 1,
 * 3, 4, 5, 7 and 10 never read p.
 */
class ScreenCallback(val target: Any, val kind: Int) : (Any?) -> Any {
    @Suppress("KotlinConstantConditions", "UNCHECKED_CAST")
    override fun invoke(p: Any?): Any = when(kind) {
            0 -> {
                val error = p as RegisterError.MyStationRegisterError
                val fragment = target as DiagramHistoryListFragment
                val title = error.message
                // An error kind with ordinal 1 (over the limit) gets a two-button dialog whose
                // positive button opens the my-station list to delete from. Every other kind gets a
                // single-button dialog that shows the error message.
                when (error.kind.ordinal) {
                    1 -> fragment.showFragmentDialogWithDefaults(
                        messageText = TextValue.RawText(title),
                        positiveButtonRes = 2131951828,
                        positiveButtonAction = { fragment.navigate(fragment, NavigationType.MODAL, RouteFareLambda(0)) },
                        negativeButtonRes = 2131951732,
                    )
                    else -> fragment.showFragmentDialogWithDefaults(
                        messageText = TextValue.RawText(title),
                        positiveButtonRes = 2131951732,
                    )
                }
                Unit
            }
            1 -> { (target as MyStationLineSelectFragment).navigateUp() ; Unit }
            2 -> { (target as MutableState<Boolean>).value = p as Boolean ; Unit }
            // activity is null once the fragment is detached, and then nothing is finished.
            3 -> { (target as PelsaLioFragment).activity?.finish() ; Unit }
            4 -> {
                val viewModel = target as AroundWeatherViewModel
                // emit is a suspending call, so it is launched in the view model's scope instead
                // of being called directly.
                viewModel.viewModelScope.launch { viewModel.retryChannel.emit(Unit) }
                Unit
            }
            // Returns directions to the address autocomplete screen. The input arg comes from
            // target, not from p.
            5 -> MyPoiNavDirections.ToAddressAutoComplete(target as AddressAutoCompleteInputArg)
            6 -> {
                val navResult = p as NavResult<*>
                val fragment = target as MyPoiTabItemFragment
                // The parent MyPoiFragment collects these states and sends the result back to the
                // screen that asked for a spot.
                val viewModel = fragment.parentViewModel
                // emit suspends, so the result is pushed from a coroutine in the parent view
                // model's scope.
                viewModel.viewModelScope.launch { viewModel._states.emit(navResult) }
                Unit
            }
            7 -> {
                val event = PoiSearchResultListViewModel.NavigationEvent.Dismiss
                val viewModel = target as PoiSearchResultListViewModel
                viewModel.viewModelScope.launch { EmitEventCoroutine(viewModel, event)() }
                Unit
            }
            8 -> {
                val data = p as DranoTroDisplayData
                val fragment = target as DranoTroSettingFragment
                // requireContext throws if the fragment is not attached. The widget views are
                // redrawn right away, then a worker is scheduled for later updates, then the
                // activity's shared view model reports this appWidgetId as set up.
                val context = fragment.requireContext()
                TimetableRemoteViews.updateWidget(context, data)
                DranoTroWorker.schedule(fragment.requireContext(), data)
                val viewModel = fragment.topViewModel
                // The id reported comes from the same display data that was just drawn and
                // scheduled, so all three steps refer to one widget.
                val appWidgetId = data.setting.widgetId
                viewModel.finishSetting(appWidgetId)
                Unit
            }
            9 -> {
                val routeCapture = p as Bitmap
                val fragment = target as RouteDetailFragment
                val viewModel = fragment.viewModel
                val scope = viewModel.viewModelScope
                val captureFile = viewModel.routeCaptureFile
                // The capture is written to routeCaptureFile asynchronously. The review flag below
                // is set at once, but only when the remote config key is true.
                scope.launch { CacheImageCoroutine(viewModel, routeCapture, captureFile)() }
                if (viewModel.remoteConfigUseCase.getBoolean(RemoteConfigKey.SHOULD_SHOW_IN_APP_REVIEW_WHEN_ROUTE_DETAIL_ROUTE_SHARE)) {
                    viewModel.shouldShowInAppReview = true
                }
                Unit
            }
            10 -> {
                val viewModel = target as RouteDetailViewModel
                // Only logs the dialog-close tap; no state changes.
                viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.ROUTE_BOOKMARK_DIALOG_CLOSE, emptyMap()))
                Unit
            }
            else -> {
                val selection = p as TrainFareSelection
                val fragment = target as TrainRouteFareFragment
                val fareType = selection.fareType
                val expressSelection = selection.expressSelection
                // The section fare for the chosen fare type is read from the nav args on each
                // call, so the whole list is rebuilt on every selection.
                val routeSectionFare = fragment.navArgs.input.fare.getRouteSectionFare(fareType)
                // The order is one TrainFareItem, a BooleanItem(false), then for each detail its
                // FareDetailItem, its seat items if it is an express fare, and a
                // BooleanItem(false). For example, two details, where the second is an express
                // fare with three seats, give 1 + 1 + (1 + 1) + (1 + 3 + 1) = 9 groups.
                val list = ArrayList<Group>()
                list.add(TrainFareItem(routeSectionFare, expressSelection, fareType, { MixedUiThunk(fragment, 5)() }))
                list.add(BooleanItem(false))
                for (detail in routeSectionFare.fareDetailList) {
                    list.add(FareDetailItem(detail))
                    if (detail is RouteFareDetail.ExpressFare) {
                        for (seat in detail.seatDetailList) {
                            // A detail with no entry in the selection yields null, so none of its
                            // seats is marked selected.
                            val selected = expressSelection.selection[detail] == seat
                            // Each seat item's callback forwards its argument to DispatchLambda
                            // together with the fragment and the express detail that owns the
                            // seat.
                            list.add(SeatFareItem(seat, selected, { DispatchLambda(3, fragment, detail)(it) }))
                        }
                    }
                    list.add(BooleanItem(false))
                }
                val adapter = fragment.binding.routeList.adapter
                // requireNotNull throws IllegalArgumentException if the list has no adapter or its
                // adapter is not a GroupieAdapter. update diffs the new groups against the current
                // ones.
                requireNotNull(adapter as? ItemListAdapter).update(list)
                // The selection is sent as a fragment result for receiverDirectionId only after
                // the list already shows it.
                FragmentResultSender.setResult(fragment.navArgs.input.receiverDirectionId, selection, fragment)
                Unit
            }
        }
}
