/*
 * Holds the my-page setting screen state in a state flow that is also exposed as LiveData, offers
 * three one-shot event flows, and passes analytics callbacks on to the injected tracker. During
 * construction it starts collecting the order-result stream and the station-list stream in
 * viewModelScope. Each emission is handed to a newly built collector, and both streams are
 * followed until the view model is cleared. refreshMemberState uses the member type to choose
 * between fetching stations and resetting the state to empty.
 */
package app.mypage

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.nav.asUiLiveData
import app.route4.Route
import app.diagram3.NorvoRioUseCase
import app.diagram3.ModelPair
import app.usecase.MemberStateUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MyPageSettingViewModel(memberUseCaseOutput: MemberStateUseCase, norvoRioUseCase: NorvoRioUseCase, myStationUseCase: ModelPair, analyticsTracker: AnalyticsTracker) : ViewModel(), AnimationEventListener {

	private val analyticsTracker: AnimationEventListener
	val memberUseCaseOutput: MemberStateUseCase
	val norvoRioUseCase: NorvoRioUseCase
	private val myStationUseCase: ModelPair
	/**
	 * Starts as MyPageSettingUiModel(null, null), the same value refreshMemberState writes for
	 * members who do not qualify for a fetch.
	 */
	val memberFlow: MutableStateFlow<MyPageSettingUiModel>
	val uiState: LiveData<MyPageSettingUiModel>
	/**
	 * Built with default settings (no replay, no buffer), so an event emitted while nothing
	 * collects is dropped; each paired SharedFlow field is a read-only view of its channel.
	 */
	val diagramChannel: MutableSharedFlow<Unit>
	val diagramFlow: SharedFlow<Unit>
	val myStationChannel: MutableSharedFlow<Unit>
	val myStationFlow: SharedFlow<Unit>
	val memberChannel: MutableSharedFlow<Route.MemberInduction>
	val memberFlowLive: SharedFlow<Route.MemberInduction>
	init {
		this.analyticsTracker = analyticsTracker
		this.memberUseCaseOutput = memberUseCaseOutput
		this.norvoRioUseCase = norvoRioUseCase
		this.myStationUseCase = myStationUseCase
		this.memberFlow = MutableStateFlow(MyPageSettingUiModel(null, null))
		this.uiState = this.memberFlow.asUiLiveData(viewModelScope)
		this.diagramChannel = MutableSharedFlow()
		this.diagramFlow = this.diagramChannel.asSharedFlow()
		this.myStationChannel = MutableSharedFlow()
		this.myStationFlow = this.myStationChannel.asSharedFlow()
		this.memberChannel = MutableSharedFlow()
		this.memberFlowLive = this.memberChannel.asSharedFlow()
		// A new ObserveNorvoRioCollector is built for every emission with this view model and
		// null; collection stops when viewModelScope is cancelled.
		norvoRioUseCase.first().observeOrderResult().onEach { ObserveNorvoRioCollector(this, null).invoke(it, null) }.launchIn(viewModelScope)
		// Subscribes with a null argument and handles each emission with a fresh
		// ObserveMyStationCollector, in the same way as the order stream.
		myStationUseCase.first().observeMyStationList(null).onEach { ObserveMyStationCollector(this, null).invoke(it, null) }.launchIn(viewModelScope)
	}
	// Logged-in members who are not free users reload their stations; everyone else gets an empty UI state.
	suspend fun refreshMemberState() {
		val isLoginUser = this.memberUseCaseOutput.getMemberType().isLoginUser()
		val isFreeUser = this.memberUseCaseOutput.getMemberType().isFreeUser()
		// This branch does not write memberFlow, so the UI state stays as it was after the fetch
		// is requested.
		if (isLoginUser && !isFreeUser) this.myStationUseCase.second().fetch(null, false)
		else this.memberFlow.update { MyPageSettingUiModel(null, null) }
	}
	/**
	 * Each listener callback below is passed unchanged to analyticsTracker.
	 */
	override fun onResult(analyticsEvent: AnalyticsEvent) {
		this.analyticsTracker.onResult(analyticsEvent)
	}
	override fun onResultDetail(screen: AnalyticsEvent.Screen) {
		this.analyticsTracker.onResultDetail(screen)
	}
	override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
		this.analyticsTracker.onRouteChanged(trackerType, event)
	}
	override fun onError(userId: String) {
		this.analyticsTracker.onError(userId)
	}
	override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
		this.analyticsTracker.onPlacePicked(analyticsUserProfile)
	}
}
