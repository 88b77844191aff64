/*
 * View model for the step-count mileage top screen. It holds Compose UI state and exposes one-shot
 * shared flows that the screen collects. Its init block wires step-count, sync-flag and
 * navi-mileage flows to handlers. The same Placeholder instances are passed both to the observe
 * calls here and to the secondaryState calls in the extension functions. Results are handed to
 * coroutine helper classes or handled inline, and analytics calls are delegated to the tracker
 * passed in.
 */
package app.ui.callbacks2

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.clock2.DateTimeProvider
import app.flow2.DualFlowSource
import app.flow2.DualStateSource
import app.usecase.appinfo.DualPanelProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StepCountMileageTopViewModel(
    private val appDataUseCase: DualPanelProvider,
    val stepCountUseCase: DualStateSource,
    val naviMileageUseCase: DualFlowSource,
    val dateProvider: DateTimeProvider,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(),
    AnimationEventListener by analyticsTracker {

    /**
     * This is Compose snapshot state, so each reassignment reaches the screen. Updates replace the
     * value with a copy rather than mutating it.
     */
    var uiState by mutableStateOf(UiState())

    /**
     * The flow has no replay and no extra buffer. emit suspends until every current collector has
     * the value, and a value emitted while nothing collects is lost.
     */
    val activityRecognitionChannel = MutableSharedFlow<Unit>()
    val activityRecognitionFlow = activityRecognitionChannel.asSharedFlow()

    /**
     * This flow is emitted when the activity recognition result is anything but a success with
     * data true.
     */
    val googleFitChannel = MutableSharedFlow<Unit>()
    val googleFitFlow = googleFitChannel.asSharedFlow()

    /** The step-count mileage page the server answered, for the screen to open. */
    val stepCountTopChannel = MutableSharedFlow<String>()
    val stepCountTopFlow = stepCountTopChannel.asSharedFlow()

    /**
     * Each trigger selects one monthly step-count stream in the combine call in init.
     */
    val activityRecognitionTrigger: Placeholder = Placeholder()
    val stepCountTrigger: Placeholder = Placeholder()

    val activityRecognitionResult: Placeholder = Placeholder()
    val hasActivityRecognitionPermission: Placeholder = Placeholder()

    /**
     * Only startStepCountMileage sets this flag, and nothing here resets it.
     */
    var mileageStarted = false

    init {
        // combine waits until both streams have emitted once. After that it calls the handler on
        // every new value from either stream, paired with the latest value of the other.
        combine(
            stepCountUseCase.primaryState().observeMonthlyStepCount(activityRecognitionTrigger),
            stepCountUseCase.primaryState().observeMonthlyStepCount(stepCountTrigger)
        ) { current, previous ->
            observeStepCountFlows(current, previous)
        }.launchIn(viewModelScope)

        stepCountUseCase
            .primaryState()
            .observeSyncFlag(
                hasActivityRecognitionPermission
            ).onEach {
                observeGoogleFitPermission(it)
            }.launchIn(viewModelScope)

        stepCountUseCase
            .primaryState()
            .observeSyncFlag(
                activityRecognitionResult
            ).onEach {
                observeActivityRecognitionPermissionRequestResult(it)
            }.launchIn(viewModelScope)

        // NaviMileage
        naviMileageUseCase
            .firstFlow()
            .observeSyncMessages()
            .onEach {
                handleNaviMileage(it)
            }.launchIn(viewModelScope)
    }

    suspend fun checkGoogleFitPermission() {
        // Step counts are updated first, so the load below runs afterwards in the same coroutine.
        stepCountUseCase.secondaryState().updateStepCounts()

        loadStepCountMileage()
    }

    suspend fun startStepCountMileage() {
        // 既に開始済みの場合は何もしない
        if (appDataUseCase.getPrimaryPanel().loadInitialState()) {
            return
        }

        // 起動フラグ
        mileageStarted = true

        appDataUseCase
            .getSecondaryPanel()
            .saveAppInfo()

        // 分析イベント送信
        onPlacePicked(ProfileItem.AlreadyStartedStepCountMileage(ProfileItem.Value.BoolValue(true)))

        onResult(AnalyticsEvent.Other(AnalyticsAction.START_STEP_COUNT_MILEAGE, emptyMap()))
    }

    fun dismissDialog(state: UiState) {
        // The given state is copied rather than the current uiState, so any change made since the
        // caller read it is overwritten.
        uiState = state.copy(dialog = null)
    }

    /**
     * Ends loading and closes the dialog, both dialog buttons of the mileage screen lead here.
     */
    fun clearLoadingState(state: UiState) {
        // Like dismissDialog, this overwrites uiState with a copy of the passed state.
        uiState = state.copy(isLoading = false, dialog = null)
    }

    suspend fun loadStepCountMileage() {
        // Loading is flagged before both fetches start. They then run concurrently, and this
        // method returns without waiting for either.
        uiState = uiState.copy(isLoading = true)
        viewModelScope.launch { FetchStepCountsCoroutine(this@StepCountMileageTopViewModel).run() }
        viewModelScope.launch { FetchPreviousMonthStepCountsCoroutine(this@StepCountMileageTopViewModel).run() }
    }

    /** Saves the mileage from this month's and last month's step counts, or shows the failure. */
    private suspend fun observeStepCountFlows(current: ApiResult<*>, previous: ApiResult<*>) {
        // The arguments are swapped here: previous is passed first, then current.
        ObserveStepCountFlowsCoroutine(previous, current, this).run()
    }

    private suspend fun observeGoogleFitPermission(result: ApiResult<*>) {
        ObserveGoogleFitPermissionCoroutine(result, this).run()
    }

    /**
     * Once the activity recognition request is answered, Google Fit is connected next: with its
     * permission the mileage loads, else the screen asks for it.
     */
    private suspend fun observeActivityRecognitionPermissionRequestResult(result: ApiResult<*>) {
        // Only a success whose data is true loads the mileage. A failure or false asks the screen
        // for the Google Fit permission.
        if (result is ApiResult.SuccessResult && result.data as Boolean) loadStepCountMileage() else googleFitChannel.emit(Unit)
    }

    private suspend fun handleNaviMileage(result: ApiResult<*>) {
        // The result of each navi-mileage sync message goes to the helper, with this view model
        // passed first.
        ObserveNaviMileageCoroutine(this, result).run()
    }
}
