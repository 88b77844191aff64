package app.mypage

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.lifecycle.liveDataContext
import app.nav.asUiLiveData
import app.route4.Route
import app.diagram3.NorvoRioUseCase
import app.station.MyStationSource
import app.usecase.MemberStatusSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class MyPageSettingViewModel(memberUseCaseOutput: MemberStatusSource, norvoRioUseCase: NorvoRioUseCase, myStationUseCase: MyStationSource, analyticsTracker: AnalyticsTracker) : ViewModel(), AnimationEventListener {

	/**
	 * The tracker is held as an AnimationEventListener, and every listener call below is forwarded
	 * to it unchanged.
	 */
	private val analyticsTracker: AnimationEventListener
	val memberUseCaseOutput: MemberStatusSource
	val norvoRioUseCase: NorvoRioUseCase
	private val myStationUseCase: MyStationSource
	private val memberFlow: MutableStateFlow<MyPageSettingUiModel>
	val uiState: LiveData<MyPageSettingUiModel>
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
		// Both fields start as null, the same state refreshMemberState writes for members who are
		// not eligible.
		this.memberFlow = MutableStateFlow(MyPageSettingUiModel(null, null))
		this.uiState = this.memberFlow.asUiLiveData(liveDataContext(this))
		// With no replay and no buffer, emit suspends until collectors take the event, and events
		// sent while nobody collects are dropped.
		this.diagramChannel = MutableSharedFlow()
		this.diagramFlow = this.diagramChannel.asSharedFlow()
		this.myStationChannel = MutableSharedFlow()
		this.myStationFlow = this.myStationChannel.asSharedFlow()
		this.memberChannel = MutableSharedFlow()
		this.memberFlowLive = this.memberChannel.asSharedFlow()
		// Both observers are collected in viewModelScope, so collection stops when the view model
		// is cleared.
		norvoRioUseCase.first().observe().onEach(ObserveNorvoRioLambda(this)).launchIn(viewModelScope)
		myStationUseCase.first().observeMyStations(null).onEach(ObserveMyStationLambda(this)).launchIn(viewModelScope)
	}
	// Logged-in members who are not free users reload their stations; everyone else gets an empty UI state.
	suspend fun refreshMemberState() {
		val isLoginUser = this.memberUseCaseOutput.fetchMemberType().isLoginUser()
		val isFreeUser = this.memberUseCaseOutput.fetchMemberType().isFreeUser()
		if (isLoginUser && !isFreeUser) this.myStationUseCase.second().fetch()
		else this.memberFlow.update { MyPageSettingUiModel(null, null) }
	}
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
