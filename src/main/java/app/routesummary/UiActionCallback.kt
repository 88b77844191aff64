/*
 * Runs the behaviour chosen by caseIndex, casting captured and, where used, p1 to the types that
 * case expects. A mismatched type throws ClassCastException. Most cases work through side effects
 * and return Unit. Cases 3 and 7 return a navigation direction for the caller to perform, case 9
 * returns a rebuilt UI model or null, and the else branch returns an update result.
 */
package app.routesummary

import app.mystation.MyStationActionHandler
import app.navigation.DiagramHistoryFunction
import app.navigation.MixedActionLambda
import app.navigation.ScreenCallback
import app.belnelor.FragmentParams
import app.navigation.sharedflow.FragmentResultSender
import androidx.fragment.app.activityViewModels
import app.navigation.NavTab
import app.navigation.sharedflow.NavigationSharedViewModel
import app.sydelia.SydeLiaUpdateResult
import app.repository.diagram.SydeLiaRepository
import analytics.bridge.TransitionType
import app.ui.callbacks.ActionLambda
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.nav.showFragmentDialogWithDefaults
import app.ui.routemodel.RouteSearchResultUiModel
import app.ui.routemodel.RouteSearchResultUiModel.TrainRouteResultUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragmentDirections
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryOpenType
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.time.LocalDateTime

// One callback class serving several screens; caseIndex selects the behaviour for the captured object.
class UiActionCallback(
    val captured: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * p1 is read only by cases 1, 5, 9 and the else branch; every other case ignores the argument.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val fragment = captured as RouteSummaryFragment
                val vm = fragment.summaryViewModel
                val nowSearchCondition = vm.searchCondition
                // With no current search condition nothing happens. Otherwise the current
                // time-condition value is cast to RouteRequestTimeCondition, so a null value
                // throws.
                if (nowSearchCondition != null) {
                    vm.updateSearchCondition(vm.timeConditionState.value as RouteRequestTimeCondition, nowSearchCondition, null)
                }
                return Unit
            }
            1 -> {
                // p1 must be FragmentParams; it is forwarded unchanged as the fragment result.
                val result = p1 as FragmentParams
                val fragment = captured as DiagramHistoryListFragment
                val openType: DiagramHistoryOpenType = fragment.args.input.openType
                val animationHelper = fragment.animationHelper
                // Alternate sends the result to the diagram tab summary and Default sends it to
                // the route summary. Any other openType sends nothing and does not navigate. In
                // both handled branches the modal-pop exit transition is set before navigating.
                if (openType == DiagramHistoryOpenType.Alternate) {
                    animationHelper.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                    FragmentResultSender.setResult(R.id.diagramTabSummary, result, fragment)
                    fragment.navigateNormal(
                        fragment,
                        DiagramHistoryFunction(0),
                    )
                } else if (openType == DiagramHistoryOpenType.Default) {
                    animationHelper.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                    FragmentResultSender.setResult(R.id.routeSummaryFragment, result, fragment)
                    fragment.navigateNormal(
                        fragment,
                        MixedActionLambda(0),
                    )
                }
                return Unit
            }
            2 -> {
                val fragment = captured as MyStationLineSelectFragment
                val message = TextValue.ResourceText(R.string.empty)
                // The positive and cancel actions pass the dialog callback's argument on to their
                // handler objects. The delete handler uses case 0 and the cancel handler uses case
                // 1.
                fragment.showFragmentDialogWithDefaults(
                    titleText = TextValue.ResourceText(R.string.clear_mystation_dialog_title),
                    messageText = message,
                    positiveButtonRes = R.string.common_delete,
                    positiveButtonAction = { MyStationActionHandler(fragment, 0)(it) },
                    cancelAction = { ScreenCallback(fragment, 1)(it) },
                )
                return Unit
            }
            3 -> {
                val event = captured as DiagramTabTopViewModel.ViewEvent
                // The cast fails for any event other than ShowWebPageEvent. This case returns the
                // direction instead of navigating.
                val inputArg = WebViewInputArg.Companion.createDefault((event as DiagramTabTopViewModel.ViewEvent.ShowWebPageEvent).webPageType)
                return TopNavDirections.ToWebView(inputArg)
            }
            // Runs only for its side effects. Removing MAP when it is already absent leaves the
            // active tabs unchanged, and the map events' replay is reset either way.
            4 -> {
                val fragment = captured as AroundSpotMapFragment
                fragment.activityViewModels<NavigationSharedViewModel>().value.activeTabs.remove(NavTab.MAP)
                fragment.spotViewModel.subscriptions.eventChannel.resetReplayCache()
                return Unit
            }
            5 -> {
                // The input is captured in an ActionLambda with case 7, which navigateNormal
                // receives.
                val input = p1 as DiagramDetailInput
                val fragment = captured as PoiResultItemFragment
                fragment.navigateNormal(
                    fragment,
                    ActionLambda(input, 7),
                )
                return Unit
            }
            6 -> {
                // Only dismisses the captured dialog; returns Unit.
                val dialog = captured as UiEvent
                dialog.dismiss()
                return Unit
            }
            // The event must be a ToSlideRouteDetail. Other ValdeVanEvent subtypes throw
            // ClassCastException.
            7 -> {
                val event = captured as ValdeVanViewModel.ValdeVanEvent
                return ValdeVanFragmentDirections.ToSlideRouteSearchSummary((event as ValdeVanViewModel.ValdeVanEvent.ToSlideRouteDetail).slideRouteSearchInputArg)
            }
            8 -> {
                val fragment = captured as RouteDetailFragment
                val viewModel = fragment.viewModel
                val routeType = viewModel.routeDetailInputArg.routeSearchRequestable.routeType
                val routeResult = viewModel.routeResult.value
                // ShowRouteFare is emitted only when every step yields a value: a route result is
                // present, it has a fare for the input's route type, the fare selection state is a
                // TrainRouteResultUiModel, and that model has a trainFareSelection. Otherwise the
                // case returns Unit with no effect.
                if (routeResult != null) {
                    val routeFare = routeResult.getRouteFare(routeType)
                    if (routeFare != null) {
                        val currentFareSelectionState = viewModel.fareSelectionState.value
                        if (currentFareSelectionState != null) {
                            val currentTrainRouteResult = currentFareSelectionState as? TrainRouteResultUiModel
                            if (currentTrainRouteResult != null) {
                                val trainFareSelection = currentTrainRouteResult.trainFareSelection
                                if (trainFareSelection != null) {
                                    viewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.ShowRouteFare(Pair(routeFare, trainFareSelection)))
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            9 -> {
                // Returns a copy of a train model in which only trainFareSelection is replaced by
                // the captured selection. A null input or a non-train model returns null. The
                // constructor arguments are positional, so their order must match the constructor.
                val uiModel = p1 as RouteSearchResultUiModel?
                var result: RouteSearchResultUiModel? = null
                if (uiModel != null) {
                    val currentTrainRouteResult = uiModel as? TrainRouteResultUiModel
                    if (currentTrainRouteResult != null) {
                        val selection = captured as TrainFareSelection
                        result = TrainRouteResultUiModel(currentTrainRouteResult.routeResult, currentTrainRouteResult.memberType, selection, currentTrainRouteResult.launchAppSource, currentTrainRouteResult.isSlideRouteSearch, currentTrainRouteResult.containsShadeRoute, currentTrainRouteResult.shouldEnableCalendarButton, currentTrainRouteResult.shouldEnableRouteShareButton, currentTrainRouteResult.routeType)
                    }
                }
                return result
            }
            else -> {
                // Covers every caseIndex not listed above. It pairs the result with the
                // repository's current time from dateProvider.
                val result = p1 as SydeLiaResult
                val repository = captured as SydeLiaRepository
                val time: LocalDateTime = repository.dateProvider.now()
                return SydeLiaUpdateResult(
                    result,
                    time,
                )
            }
        }
    }
}
