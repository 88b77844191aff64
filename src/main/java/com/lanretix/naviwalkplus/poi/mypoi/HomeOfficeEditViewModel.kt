package com.lanretix.naviwalkplus.poi.mypoi

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import app.route.ui.ErrorDialogViewModel
import app.homeoffice.HomeOfficeDeleteCoroutine
import app.homeoffice.HomeOfficeEditInitLoader
import app.homeoffice.HomeOfficeEditInitObserver
import homeoffice.HomeOfficeErrorType
import app.homeoffice.HomeOfficeRegisterCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.map.presenter.CursorPair
import app.map.presenter.ViewPair
import app.map3.MapPosition
import app.poi.model.HomeOfficeItem
import remoteconfig.RemoteConfigUseCase
import analytics.bridge.AnimationEventListener
import analytics.bridge.AnalyticsTracker
import app.poi.usecase.SpotPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class HomeOfficeEditViewModel(
    val input: HomeOfficeEditInputArg,
    val useCase: SpotPair,
    val mapPositionUseCase: CursorPair,
    val mapScrollCursorUseCase: ViewPair,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    tracker: AnalyticsTracker
) : ViewModel(),
    AnimationEventListener {
    /**
     * Every AnimationEventListener override below forwards unchanged to this tracker.
     */
    private val analyticsTracker: AnimationEventListener = tracker
    lateinit var analyticsLogger: MapPosition
    val uiState = ErrorDialogViewModel(ErrorDialogViewModel.Status.IdleStatus)

    @DrawableRes
    val typeIconRes: Int = when (input.response.type) {
        HomeOfficeType.HOME -> R.drawable.myplace_home
        HomeOfficeType.OFFICE -> R.drawable.myplace_office
    }

    /**
     * No replay and no buffer: an event emitted while nothing collects is lost, and emit suspends
     * until current collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<HomeOfficeEditEvent>()
    val events: SharedFlow<HomeOfficeEditEvent> = mutableEvents

    init {
        // The loader is launched before the response is inspected.
        viewModelScope.launch { HomeOfficeEditInitLoader(this@HomeOfficeEditViewModel)() }

        (input.response as? HomeOfficeConfirmResponse.Registered)?.apply {
            useCase.secondary().selectHomeOffice(poi)
        } ?: viewModelScope.launch { HomeOfficeEditInitObserver(this@HomeOfficeEditViewModel)() }

        // Both collections run in viewModelScope and are cancelled when the view model is cleared.
        useCase.primary().observeHomeOfficeState().onEach { result ->
            suspendCoroutineUninterceptedOrReturn { cont -> HomeOfficeRegisterCoroutine(this@HomeOfficeEditViewModel, null).invoke(result, cont) }
        }.launchIn(viewModelScope)
        useCase.primary().observeHomeOffices().onEach { result ->
            suspendCoroutineUninterceptedOrReturn { cont -> HomeOfficeDeleteCoroutine(this@HomeOfficeEditViewModel, null).invoke(result, cont) }
        }.launchIn(viewModelScope)
    }

    interface HomeOfficeEditViewModelFactory :
        ParameterizedViewModelFactory<HomeOfficeEditViewModel, HomeOfficeEditInputArg>

    companion object :
        ViewModelFactoryProvider<HomeOfficeEditViewModelFactory, HomeOfficeEditInputArg>

    sealed interface HomeOfficeEditEvent {
        object Dismiss : HomeOfficeEditEvent
        object Finish : HomeOfficeEditEvent
        data class PopBackWithNavResult(val result: HomeOfficeItem) : HomeOfficeEditEvent
        data class ShowErrorDialog(val type: HomeOfficeErrorType) : HomeOfficeEditEvent
    }

    /**
     * Launching lets non-suspending callers emit; the emit itself still waits for collectors.
     */
    fun emitEvent(event: HomeOfficeEditEvent) {
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    override fun onResult(analyticsEvent: AnalyticsEvent) {
        analyticsTracker.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analyticsTracker.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analyticsTracker.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        analyticsTracker.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analyticsTracker.onPlacePicked(analyticsUserProfile)
    }
}
