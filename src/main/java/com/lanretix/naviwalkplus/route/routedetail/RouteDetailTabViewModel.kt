/*
 * Turns requests from the route detail tab into one-shot actions, such as navigation targets,
 * dialogs and intents, that the UI collects from a shared flow. It also holds the train fare
 * chosen for each route page in a state flow, and the index of the page being shown. Analytics
 * callbacks are passed straight to the injected tracker. Every action goes through emitEvent,
 * which emits on viewModelScope, so the action arrives after the calling method has already
 * returned.
 */
package com.lanretix.naviwalkplus.route.routedetail

import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.ui.CalendarShareSource
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFare
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.CarRouteFareInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainRouteFareInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.route.detail.UpdateRouteTrainFareAction
import app.usecase.MemberStateUseCase
import app.route.defaults.RouteSearchCondition2 as RouteSearchCondition
import app.navigation2.ShareIntent
import app.snackbar.SnackbarUiModel
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.route.R

/**
 * The constructor input is kept whole as a property and also supplies the starting page index and
 * the flags copied into slide-search input.
 */
class RouteDetailTabViewModel(
    val memberStateUseCase: MemberStateUseCase,
    input: RouteDetailTabInputArg,
    private val analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener {

    /**
     * Factory contract for building this ViewModel from a RouteDetailTabInputArg; the companion
     * object below provides factories through this host type.
     */
    interface RouteDetailTabHost: ParameterizedViewModelFactory<RouteDetailTabViewModel, RouteDetailTabInputArg>

    //////////////////////////////////////////////////////////////
    // Action

    sealed interface RouteDetailTabAction {
        object Empty: RouteDetailTabAction

        data class ShowDialog(
            val uiModel: DialogUiModel
        ) : RouteDetailTabAction

        data class ShowErrorDialog(
            val uiModel: ErrorDialogUiModel
        ) : RouteDetailTabAction

        data class ShowSnackbar(
            val uiModel: SnackbarUiModel
        ) : RouteDetailTabAction

        data class ToDiagramDetail(
            val input: DiagramDetailInput
        ) : RouteDetailTabAction

        data class ToTransportInformation(
            val input: TransportInformationInputArg
        ) : RouteDetailTabAction

        data class ToMinoToDetail(
            val input: MinoToDetailInputArg
        ) : RouteDetailTabAction

        /**
         * Pairs the member type with the list input; the toSydeLiaList extension fills it by
         * looking up the member type before emitting.
         */
        data class ToSydeLiaList(
            val memberTypeAndInput: Pair<MemberType, SydeLiaListInputArg>
        ) : RouteDetailTabAction

        data class ToWebView(
            val input: WebViewInputArg
        ) : RouteDetailTabAction

        data class ToEvtaTecSetting(
            val input: EvtaTecSettingInputArg
        ) : RouteDetailTabAction

        data class ToTrainRouteFare(
            val input: TrainRouteFareInputArg
        ) : RouteDetailTabAction

        data class ToCarRouteFare(
            val input: CarRouteFareInputArg
        ) : RouteDetailTabAction

        data class ToRouteMap(
            val input: RouteMapInputArg
        ) : RouteDetailTabAction

        data class SendActionSendIntent(
            val source: ShareIntent
        ) : RouteDetailTabAction

        data class SendActionViewIntent(
            val uri: Uri
        ) : RouteDetailTabAction

        data class ToRouteSummaryPopupToInclusive(
            val requestCandidate: RouteSearchBaseRequestCandidate
        ) : RouteDetailTabAction

        data class ToSlideRouteSearchSummary(
            val input: SlideRouteSearchInputArg
        ) : RouteDetailTabAction

        data class ToValdeVanDelete(
            val input: ValdeVanInputArg
        ) : RouteDetailTabAction

        data class ToCalendarShare(
            val calendarShareSource: CalendarShareSource
        ) : RouteDetailTabAction
    }

    //////////////////////////////////////////////////////////////
    // Event

    private val eventFlow = MutableSharedFlow<RouteDetailTabAction>()
    /**
     * Read-only view of eventFlow for the UI to collect; callers can observe actions but cannot
     * push them except through emitEvent.
     */
    val events: SharedFlow<RouteDetailTabAction> = eventFlow.asSharedFlow()
    /**
     * MutableSharedFlow() has no replay and no buffer, so emit suspends until current collectors
     * take the action, and an action emitted while nothing collects is dropped. The launch keeps
     * this callable from non-suspending code and cancels pending emits when the ViewModel is
     * cleared.
     */
    fun emitEvent(action: RouteDetailTabAction) {
        viewModelScope.launch {
            eventFlow.emit(action)
        }
    }

    //////////////////////////////////////////////////////////////
    // Data

    /**
     * The train fare chosen on the fare screen, keyed by the route index it was chosen for.
     */
    val fareSelectionMap: MutableStateFlow<Map<Int, TrainFareSelection>> = MutableStateFlow(emptyMap())

    /**
     * Stores [selection] under the route page shown now (see UpdateRouteTrainFareAction).
     */
    fun updateRouteTrainFare(selection: TrainFareSelection) {
        // The action object is cast to a suspend block and run as a coroutine in viewModelScope.
        // The map update therefore happens after this call returns, not before it.
        viewModelScope.launch(block = UpdateRouteTrainFareAction(this, selection, null) as suspend CoroutineScope.() -> Unit)
    }
    val input: RouteDetailTabInputArg = input
    /**
     * Starts at the page index from the input; as a public var, other code may reassign it while
     * the user moves between pages.
     */
    var showRouteIndex : Int = input.showRouteIndex

    /**
     * Dispatches on the fare kind. A train fare needs a selection, while a car fare ignores
     * trainFareSelection and opens the car fare screen with the fare alone.
     */
    fun showFareDetail(fare: RouteFare, trainFareSelection: TrainFareSelection?) = when(fare) {
        is RouteFare.Train -> {
            // Throws IllegalArgumentException when a Train fare arrives with a null selection, so
            // no event is emitted. This local input shadows the class property inside this branch
            // only.
            val input = requireNotNull(trainFareSelection)
            // receiverDirectionId names this tab's fragment as the destination for the fare
            // screen's result.
            emitEvent(RouteDetailTabAction.ToTrainRouteFare(TrainRouteFareInputArg(
                receiverDirectionId = R.id.routeDetailTabFragment, fare = fare, selection = input,
            )))
        }
        is RouteFare.Car -> emitEvent(RouteDetailTabAction.ToCarRouteFare(CarRouteFareInputArg(fare)))
    }

    /**
     * Only a NormalRequestable with a non-null normalRequest produces an event. Every other
     * requestable, or a null request, returns silently. The base route index comes from
     * argument.routeIndex, not showRouteIndex. Here input means the class property, so the
     * bottom-navigation and member flags come from the tab input.
     */
    fun searchSlideRoute(condition: RouteSearchCondition, entryPoint: String, argument: RouteDetailInputArg) {
        when(val requestable = argument.routeSearchRequestable) {
            is RouteSearchRequestable.NormalRequestable -> {
                val request = requestable.normalRequest ?: return
                emitEvent(RouteDetailTabAction.ToSlideRouteSearchSummary(
                    input = SlideRouteSearchInputArg.NormalSlideRouteSearchInputArg(
                        slideRouteSearchRequest = SlideRouteSearchRequest(
                            slideRouteSearchType = condition,
                            routeSearchRequest = request,
                            slideRouteSearchConditionStr = entryPoint
                        ),
                        basedRouteIndex = argument.routeIndex,
                        withBottomNavigation = input.withBottomNavigation,
                        forceEnableMember200Function = input.forceEnableMember200Function
                    )
                ))
            }
            else -> Unit
        }
    }

    //////////////////////////////////////////////////////////////
    // AnalyticsTracker

    override fun onResult(analyticsEvent: AnalyticsEvent) {
        // Each listener callback here forwards its arguments unchanged to the tracker, with no
        // filtering or extra state.
        analytics.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analytics.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analytics.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        analytics.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analytics.onPlacePicked(analyticsUserProfile)
    }

    /**
     * The companion object serves as the factory provider for this host and input type, so a
     * ViewModel can be created with a RouteDetailTabInputArg argument.
     */
    companion object : ViewModelFactoryProvider<RouteDetailTabHost, RouteDetailTabInputArg>
}
