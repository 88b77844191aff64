package com.lanretix.naviwalkplus.route.routemap

import analytics.bridge.AnalyticsTracker
import analytics.model.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.currentlocation.EventChannelHolder
import app.flow3.NavigationUseCase
import app.handlers.NavigationStateUiModel
import app.map.presenter.MapCameraController
import app.map.presenter.MapSettingUseCase
import app.map.presenter.ShadeMapTimeUpdater
import app.map3.MapPadding
import app.map3.MapPosition
import app.handlers.RouteMapInitJob
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.transit.request.RouteMapRequestType
import app.usecase.appinfo.UsageAnnouncementUseCase
import app.usecase2.RouteSearchUseCase
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import navigation.guide.GuidePoint
import kotlinx.coroutines.launch
import app.navigation2.DeepLink
import navigation.WalkNavigationState
import transport.RouteRequestBase
import navigation.guide.NavigationRoute
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import navigation.arrival.ArrivalState

/**
 * View model of the route map screen: holds the screen's state, starts, pauses and stops walking
 * navigation and sends one-shot events to [RouteMapFragment].
 */
class RouteMapViewModel(
    val routeSearchUseCase: RouteSearchUseCase,
    val positioningOperator: Provider<NavigationUseCase>,
    val dispatcher: Provider<MapCameraController>,
    val mapSettingUseCaseProvider: Provider<MapSettingUseCase>,
    val shadeMapTimeUpdaterProvider: Provider<ShadeMapTimeUpdater>,
    val usageAnnouncementUseCase: UsageAnnouncementUseCase,
    val analytics: Provider<remoteconfig.RemoteConfigUseCase>,
    val inputArg: RouteMapInputArg,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /** The screen state the layout binds to. */
    data class UiState(
        val voiceGuidance: Boolean = true,
        val routeBaseRequest: RouteRequestBase = RouteRequestBase.WALK,
        val walkNavigationState: WalkNavigationState = WalkNavigationState.BEFORE_NAVIGATION,
        val shouldShowToolbar: Boolean = true,
        val arrivalState: ArrivalState? = null,
        val isNonCarRoute: Boolean = false,
    )

    /** One-shot events handled by the fragment. */
    sealed class UiEvent {
        object NavigateBack : UiEvent()
        object StartBackgroundNavigation : UiEvent()
        object RequestReview : UiEvent()
        object OpenNotificationSettings : UiEvent()
        data class ShowMessageDialog(val dialog: DialogUiModel) : UiEvent()
        data class ShowInfoDialog(val dialog: DialogUiModel) : UiEvent()
        data class ShowErrorDialog(val error: ErrorDialogUiModel) : UiEvent()
        data class ShowConfirmDialog(val dialog: DialogUiModel) : UiEvent()
        data class ShowNotificationSettingDialog(val dialog: DialogUiModel) : UiEvent()
        data class ShowNavigationStartDialog(val dialog: DialogUiModel) : UiEvent()
        data class OpenLink(val link: DeepLink) : UiEvent()
    }

    /** Requests the screen's handlers pass back to the view model. */
    sealed class Action {
        /** The user chose to open the notification settings. */
        object EventReceived : Action()
        /** The first navigation state was observed; it is applied to the screen state. */
        data class ApplyState(val state: NavigationStateUiModel) : Action()
    }

    enum class Mode { NORMAL, GUIDE_POINT }

    /** Which card the bottom of the screen shows. */
    enum class CardRes { OTHER_APP, GUIDE_POINT }

    interface Factory : ParameterizedViewModelFactory<RouteMapViewModel, RouteMapInputArg>

    companion object : ViewModelFactoryProvider<Factory, RouteMapInputArg>

    val uiStateFlow = MutableStateFlow(
        UiState(
            routeBaseRequest = if (inputArg.mapRequest.type == RouteMapRequestType.CAR) RouteRequestBase.CAR else RouteRequestBase.WALK,
            isNonCarRoute = inputArg.mapRequest.type != RouteMapRequestType.CAR,
        )
    )
    val uiState: LiveData<UiState> = uiStateFlow.asLiveData()

    /** Taps of the map settings button; the fragment opens the map settings for each. */
    val uiActionDelegate = EventChannelHolder()

    private val events = MutableSharedFlow<UiEvent>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<UiEvent> = events.asSharedFlow()

    val loading = ErrorDialogViewModel()

    /** The car banner of the other-app card; its URL comes from Remote Config. */
    val imageBanner = app.commonlist.CommonListImageBannerUiModel(
        url = analytics.get().getString(remoteconfig.RemoteConfigKey.AU_CAR_BANNER_URL_CAR_ROUTE_DETAIL),
        errorDrawableValue = app.ui.image.DrawableValue.Resource(2131231417),
    )

    /** The route being navigated; the fragment destroys its native part in onDestroy. */
    val navigationRoute = MutableStateFlow<NavigationRoute?>(null)

    /**
     * What navigation starts on, known from the screen's input before any navigation route is
     * fetched: the navigation button reads its section type, the next move's.
     */
    val navigationInfo = MutableStateFlow(NavigationInfo(inputArg.mapRequest.nextMoveSection))

    class NavigationInfo(val nextMoveSection: RouteSection.Move?) {
        val sectionType
            get() = when (nextMoveSection?.mobilityType) {
                null, MobilityType.WALK -> NavigationRoute.SectionType.PEDESTRIAN
                MobilityType.TRAIN -> NavigationRoute.SectionType.TRAIN
                else -> NavigationRoute.SectionType.CONNECTED
            }
    }

    /** The navigation controls' state; observed once by the fragment to apply the first state. */
    val navigationState = MutableLiveData<NavigationStateUiModel>()

    /** The guide points of the route being navigated, shown as the guide information pages. */
    val guidePoints: Flow<List<GuidePoint>> = navigationRoute.filterNotNull().map { it.guidePoints }

    /** Index of the guide point shown in the guide information pager. */
    val guidePointIndexFlow = MutableStateFlow(0)

    /** Map position recorded when the screen opened; restored when it closes. */
    var mapPosition: MapPosition? = null

    var mode: Mode = Mode.NORMAL

    val cardRes: CardRes
        get() = if (mode == Mode.GUIDE_POINT) CardRes.GUIDE_POINT else CardRes.OTHER_APP

    /** True until the first navigation state showing the navigation button has been applied. */
    var needsInitialUpdate = true

    /** Whether the navigation start dialog is shown again next time. */
    var isStartNaviDialogEnabled = true
        private set

    val isVoiceEnabled: Boolean
        get() = uiStateFlow.value.voiceGuidance

    /** Padding of the map area the route is shown in; set when the screen first opens. */
    var mapPadding: MapPadding? = null

    /**
     * Sets the map up for this screen (stored position, 3D buildings, direction) and keeps the
     * padding the navigation route is shown within.
     */
    fun navigate(padding: MapPadding) {
        mapPadding = padding
        viewModelScope.launch { RouteMapInitJob(this@RouteMapViewModel).run() }
    }

    fun sendEvent(event: UiEvent) {
        viewModelScope.launch { events.emit(event) }
    }

    /** The toolbar's navigation button leaves the screen, as the back button does. */
    fun onActionClick() = sendEvent(UiEvent.NavigateBack)

    fun logEvent(event: AnalyticsEvent) {
        analyticsTracker.onResult(event)
    }

    /** A route already fetched is drawn again within the padding, as after the map surface was cleared. */
    fun onScreenShown(mapPadding: MapPadding) {
        this.mapPadding = mapPadding
        navigationRoute.value?.let { routeSearchUseCase.showNavigationRoute(it, mapPadding) }
    }

    fun updateStartNaviDialog(flag: Boolean) {
        isStartNaviDialogEnabled = flag
    }

    fun currentState(): NavigationStateUiModel {
        val state = uiStateFlow.value
        return NavigationStateUiModel(
            isVoiceEnabled = state.voiceGuidance,
            shouldShowNavigationButton = state.walkNavigationState != WalkNavigationState.DURING_NAVIGATION,
            navigationState = state.arrivalState ?: ArrivalState.INIT,
            routeType = inputArg.mapRequest.type,
        )
    }

    fun dispatch(action: Action) {
        when (action) {
            Action.EventReceived -> sendEvent(UiEvent.OpenNotificationSettings)
            is Action.ApplyState -> uiStateFlow.value = uiStateFlow.value.copy(
                voiceGuidance = action.state.isVoiceEnabled,
                arrivalState = action.state.navigationState,
            )
        }
    }

    /** The confirmation shown before walking navigation starts. */
    fun createNavigationStartDialog(): DialogUiModel = DialogUiModel(
        messageText = TextValue.ofStringRes(R.string.route_start_navigation),
        positiveButtonAction = { startNavigation(isVoiceEnabled) },
        negativeButtonRes = R.string.btn_cancel,
    )

    /**
     * Fetches the navigation route; [observeNavigationRouteResult] starts navigation once it
     * arrives.
     */
    fun startNavigation(isVoiceEnabled: Boolean) {
        uiStateFlow.value = uiStateFlow.value.copy(
            voiceGuidance = isVoiceEnabled,
            walkNavigationState = WalkNavigationState.DURING_NAVIGATION,
        )
        viewModelScope.launch { routeSearchUseCase.fetchNavigationRoute(inputArg.mapRequest) }
    }

    fun pauseNavigation() {
        positioningOperator.get().pauseNavigation()
        uiStateFlow.value = uiStateFlow.value.copy(walkNavigationState = WalkNavigationState.PAUSED)
    }

    fun resumeNavigation() {
        positioningOperator.get().resumeNavigation()
        uiStateFlow.value = uiStateFlow.value.copy(walkNavigationState = WalkNavigationState.DURING_NAVIGATION)
    }

    fun setVoiceEnabled(voiceEnabled: Boolean) {
        positioningOperator.get().setVoiceEnabled(voiceEnabled)
        uiStateFlow.value = uiStateFlow.value.copy(voiceGuidance = voiceEnabled)
    }

    init {
        observeNavigationEvent()
        observeNavigationRouteResult()
    }
}
