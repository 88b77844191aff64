/*
 * Fetches the stop stations of the train in targetTrainState through SydeLiaUseCase, with the same
 * callTag on the observing call and on every fetch. Each success is stored in refreshTrigger, and
 * most LiveData here derive from it through filterNotNull, so they stay silent until the first
 * success. On an error, a dialog is sent through eventFlow; if nothing was ever loaded, closing
 * that dialog sends Dismiss. Loading is shown when a fetch starts and hidden on each result.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram3.SydeLiaUseCase
import app.map.gl.DateTimeUtils
import app.nav.asUiLiveData
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.sydelia.SydeLiaUpdateResult
import app.transit.request.SydeLiaRequest
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import raltefen.TimeFormat
import route.HasToNode
import viewmodel.uiScope

/**
 * 停車駅一覧画面のViewModel
 *
 * 対象列車([targetTrainState])の停車駅を取得し、取得結果を[refreshTrigger]に保持する。
 */
class SydeLiaListViewModel(
    val sydeLiaUseCase: SydeLiaUseCase,
    @JvmField val inputArg: SydeLiaListInputArg,
    analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {

    sealed interface UiEvent {
        data class ShowDialog(val dialog: DialogUiModel) : UiEvent

        object Dismiss : UiEvent
    }

    /**
     * The same instance goes to observeSydeLiaListResult and to every fetchSydeLiaList call of
     * this view model.
     */
    private val callTag: Placeholder = Placeholder()

    /** 表示中の列車 */
    @JvmField
    val targetTrainState: MutableStateFlow<SydeLiaListInputArg.TargetTrains.TrainSource> =
        MutableStateFlow(inputArg.defaultTargetTrain)

    /** 選択中のタブ */
    @JvmField
    val displayModeState: MutableStateFlow<SydeLiaListFragment.TabType> =
        MutableStateFlow(SydeLiaListFragment.TabType.DIAGRAM)

    /** 最後に取得できた停車駅情報。未取得の間はnull */
    @JvmField
    val refreshTrigger: MutableStateFlow<SydeLiaUpdateResult?> = MutableStateFlow(null)

    /**
     * No replay: an event emitted before the fragment collects is lost, and emit suspends until
     * current collectors take it.
     */
    @JvmField
    val refreshEvents: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    val eventFlow: SharedFlow<UiEvent> = refreshEvents.asSharedFlow()

    @JvmField
    val uiState: ErrorDialogViewModel = ErrorDialogViewModel()

    @JvmField
    val sydeLiaResult: LiveData<SydeLiaResult> =
        refreshTrigger.filterNotNull().map { it.sydeLiaResult }.asUiLiveData(uiScope())

    @JvmField
    val uiModel: LiveData<SydeLiaListUiModel> =
        refreshTrigger.filterNotNull().map { result ->
            val sydeLiaResult = result.sydeLiaResult
            // Takes the stop at focusIndex. For example, a focused stop with no departure time
            // gives departureTimeText null.
            SydeLiaListUiModel(
                departureTimeText = sydeLiaResult.items[sydeLiaResult.focusIndex]
                    .departureTime?.let { DateTimeUtils.formatJapanese(it, TimeFormat.HHmm_colon) }
            )
        }.asUiLiveData(uiScope())

    /** 更新時刻の表示 */
    @JvmField
    val dialogMessage: LiveData<TextValue> =
        refreshTrigger.filterNotNull().map {
            // Shows the time of the latest successful fetch, not the current time.
            TextValue.formatted(
                R.string.current_time_format,
                DateTimeUtils.formatJapanese(it.updateTime, TimeFormat.HHmm_colon)
            )
        }.asUiLiveData(uiScope())

    @JvmField
    val withBottomNavigation: LiveData<Boolean> = MutableLiveData(inputArg.withBottomNavigation)

    /** 混雑タブを出すかどうか */
    @JvmField
    val showEmptyMessage: LiveData<Boolean> =
        refreshTrigger.filterNotNull().map {
            // Either source is enough. A line flagged in the input shows the tab even when the
            // result summary has no congestion by car.
            inputArg.hasTrainCarsCongestionLine || it.sydeLiaResult.summary.hasTrainCarsCongestion
        }.asUiLiveData(uiScope())

    /**
     * Unlike the others, this reads refreshTrigger with its null. It is false until the first
     * success and false while the status is IdleStatus; combine emits only after both flows have a
     * value.
     */
    @JvmField
    val showContent: LiveData<Boolean> =
        refreshTrigger.combine(uiState.status.asFlow()) { contents, status ->
            contents != null && status !is ErrorDialogViewModel.Status.IdleStatus
        }.asUiLiveData(uiScope())

    @JvmField
    val isBusLocationVisible: LiveData<Boolean> =
        refreshTrigger.filterNotNull().map { it.sydeLiaResult.summary.hasBusLocation }
            .asUiLiveData(uiScope())

    /** 次の列車があるかどうか */
    @JvmField
    val isErrorVisible: LiveData<Boolean> =
        targetTrainState.map { inputArg.targetTrains.findNextTrain(it) != null }
            .asUiLiveData(uiScope())

    /** 前の列車があるかどうか */
    @JvmField
    val isTrainDepartureVisible: LiveData<Boolean> =
        targetTrainState.map { inputArg.targetTrains.findPreviousTrain(it) != null }
            .asUiLiveData(uiScope())

    /**
     * Follows the latest result's summary, not whether a fetch is running.
     */
    @JvmField
    val isRefreshing: LiveData<Boolean> =
        refreshTrigger.filterNotNull().map { it.sydeLiaResult.summary.isRefreshable }
            .asUiLiveData(uiScope())

    init {
        // Subscribes before the first fetch below, so the answer to that fetch is not missed.
        sydeLiaUseCase.observeSydeLiaListResult(callTag)
            .onEach { result ->
                uiState.hide()
                // Loading is hidden before the branch, so it is hidden for both success and error.
                when (result) {
                    is ApiResult.SuccessResult -> refreshTrigger.value = result.data
                    is ApiResult.ErrorResult -> {
                        // 取得済みの内容が無ければ、ダイアログを閉じた後に画面を閉じる
                        val showContents = refreshTrigger.value != null
                        // Used for both the button and cancel. showContents is read when the error
                        // arrives, not when the dialog closes, so a success between the two does
                        // not stop the Dismiss.
                        val onClose: (MaterialDialog) -> Unit = {
                            if (!showContents) {
                                // Launched because emitEvent suspends and a dialog callback
                                // cannot.
                                viewModelScope.launch { emitEvent(UiEvent.Dismiss) }
                            }
                        }
                        val dialog = DialogUiModel(
                            messageText = TextValue.ResourceText(2131951843),
                            positiveButtonRes = 2131951732,
                            positiveButtonAction = onClose,
                            titleText = TextValue.ResourceText(2131951841),
                            cancelAction = onClose
                        )
                        // The dialog goes out as an event for the fragment to show, not through
                        // uiState.
                        viewModelScope.launch { emitEvent(UiEvent.ShowDialog(dialog)) }
                    }
                }
            }
            .launchIn(viewModelScope)
        // The first load is for the input's default train, with isRefresh false.
        fetchSydeLiaList(targetTrainState.value, false)
    }

    /**
     * [train]の停車駅を取得する。結果は[refreshTrigger]に反映される。
     */
    fun fetchSydeLiaList(train: SydeLiaListInputArg.TargetTrains.TrainSource, isRefresh: Boolean) {
        // Shown before the request starts; the observer in init hides it when a result comes.
        uiState.showLoading()
        // toNode is sent only when the input arg implements HasToNode, otherwise null.
        val request = SydeLiaRequest(
            targetNodeId = inputArg.targetNode.node,
            targetTrainId = train.id,
            targetDate = train.date,
            enableBusLocation = inputArg.enableBusLocation,
            toNode = (inputArg as? HasToNode)?.toNode
        )
        viewModelScope.launch {
            // The result is not returned here; it arrives through observeSydeLiaListResult with
            // the same callTag.
            sydeLiaUseCase.fetchSydeLiaList(request, isRefresh, callTag)
        }
    }

    /**
     * Supplies createFactory, which the fragment calls with its factory scope and input arg.
     */
    companion object :
        ViewModelFactoryProvider<ViewModelFactoryScope, SydeLiaListInputArg>

    interface ViewModelFactoryScope :
        ParameterizedViewModelFactory<SydeLiaListViewModel, SydeLiaListInputArg>
}
