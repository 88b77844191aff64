/*
 * Holds the state of a diagram detail screen built from one DiagramDetailInput supplied by
 * assisted injection. Screen data lives in MutableStateFlows exposed to the UI through
 * asUiLiveData, while one-shot events go through SharedFlows with no replay. In init the ViewModel
 * first subscribes to the diagram result flow and three my-station result flows, passing each
 * emission to a handler object constructed with this ViewModel, and then calls fetchDiagram. The
 * fetch is given the same diagramEventSource that the diagram subscription observes. The analytics
 * callbacks forward unchanged to analyticsTracker, and Creator with the companion object supplies
 * the factory.
 */
package com.lanretix.naviwalkplus.diagram.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import app.ui.callbacks.DiagramDetailResultUiModel
import app.ui.callbacks.DiagramItemListener
import app.ui.callbacks.DisplayResultFlagSetterForDetail
import app.ui.callbacks.DisplayResultFlagSetterForState
import app.ui.callbacks.LimitedFlow
import app.ui.callbacks.MyStationErrorHandler
import app.ui.callbacks.MyStationResultCollector
import app.ui.callbacks.MyStationResultHandler
import app.ui.callbacks.observeDiagramResultContinuation
import app.ui.callbacks.PairedFlow
import app.ui.callbacks.ThrottledFlow
import app.ui.callbacks.TrainItemClickAction
import app.clock2.DateTimeProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import raltefen.TimeFormat
import app.map.gl.DateTimeUtils
import app.activity.ApiResult
import app.activity.Placeholder
import diagram.filter.DrabeRa
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.usecase.MemberStatusSource
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.diagram3.DiagramDetailUseCase
import app.diagram3.LinkPair
import app.diagram3.MyStationUseCase
import app.viewmodel.FragmentViewModelFactoryProvider
import app.viewmodel.SavedStateViewModelFactory
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import java.time.LocalDateTime
import com.lanretix.naviwalkplus.diagram.R

class DiagramDetailViewModel @AssistedInject constructor(
    val dateProvider: DateTimeProvider,
    useCase: DiagramDetailUseCase,
    memberUseCase: MemberStatusSource,
    historyUseCase: LinkPair,
    val myStationUseCase: MyStationUseCase,
    @Assisted val diagramDetailInput: DiagramDetailInput,
    savedStateHandle: SavedStateHandle,
    val analyticsTracker: AnalyticsTracker,
) : ViewModel(), DiagramItemListener, AnimationEventListener {

    /**
     * These and savedStateHandle are public, so any code holding this ViewModel can reach them,
     * including the handler objects constructed with this in init.
     */
    val diagramUseCase = useCase
    val memberUseCase = memberUseCase
    val historyUseCase = historyUseCase

    val savedStateHandle = savedStateHandle

    val selectedNodeState: MutableStateFlow<DiagramDetail?> = MutableStateFlow(null)

    /**
     * The initial model is built only from the input. The fifth argument is null when
     * input.specifiedTime is null; otherwise it is the formatted date inserted into the
     * diagram_specified_time_format string.
     */
    val diagramDetailState: MutableStateFlow<DiagramDetailBasicUiModel> = MutableStateFlow(
        DiagramDetailBasicUiModel(
            diagramDetailInput.line.name,
            null,
            diagramDetailInput.transportIcon,
            diagramDetailInput.node.name,
            diagramDetailInput.specifiedTime?.let {
                // The date is formatted once at construction, so changing specifiedTime later does
                // not update this text.
                val dateText = DateTimeUtils.formatJapanese(it, TimeFormat.yyyyMMdd_slash_E)
                TextValue.formatted(R.string.diagram_specified_time_format, dateText)
            },
            null
        )
    )

    // 路線 ＞ 駅 ＞ 日時
    val diagramDetail = diagramDetailState.asUiLiveData(viewModelScope)

    // 表示した日にち
    var specifiedTime: LocalDateTime? = diagramDetailInput.specifiedTime

    // フォーカスのある時刻表
    val focusDiagram = MutableStateFlow(diagramDetailInput.focusDiagram).asUiLiveData(viewModelScope)

    // ロード有効
    val isLoadingState = MutableStateFlow(true)
    /**
     * Starts true because init begins the fetch immediately.
     */
    val isLoading = isLoadingState.asUiLiveData(viewModelScope)

    // 指定時刻がない場合は選択中の時刻表なし
    val focusDiagramState = MutableStateFlow(
        diagramDetailInput.takeIf { it.specifiedTime != null }?.focusDiagram
    )
    /**
     * Unlike focusDiagram, which always carries input.focusDiagram, this is null whenever
     * input.specifiedTime is null. For example, a null specifiedTime with a non-null focusDiagram
     * gives null here.
     */
    val focusDiagramValue = focusDiagramState.asUiLiveData(viewModelScope)

    val selectedStationState: MutableStateFlow<DiagramDetailResultUiModel?> =
        MutableStateFlow(null)
    /**
     * map { it } passes every value unchanged; it only turns the StateFlow into a plain Flow
     * before asUiLiveData.
     */
    val selectedStation = selectedStationState
        .map { it }
        .asUiLiveData(viewModelScope)

    val selectedNodeFlow = PairedFlow(selectedNodeState, 0)

    // 選択中のタブ（SavedStateHandle から復元）
    val selectedTabState =
        MutableStateFlow<Any?>(savedStateHandle.get("key_saved_state_selected_tab"))
    /**
     * The initial value is null when the SavedStateHandle has no entry under
     * key_saved_state_selected_tab. It is typed Any? because no type is fixed for the stored
     * value.
     */
    val selectedTabFlow = selectedTabState.map { it }

    /**
     * Whether the fragment's view exists; the fragment clears it when its view is destroyed.
     */
    val isViewVisible = MutableStateFlow(true)

    /**
     * Starts null, and the collector in init receives that null as its first value.
     */
    val mapRequestState: MutableStateFlow<DrabeRa?> = MutableStateFlow(null)
    val mapRequest = mapRequestState
        .asUiLiveData(viewModelScope)

    val trackerState = MutableStateFlow<Any?>(null)
    /**
     * trackerValue drops nulls before LimitedFlow, while trackerDetail is given trackerState
     * unfiltered, so it also sees the initial null.
     */
    val trackerValue = LimitedFlow(trackerState.filterNotNull(), 0).asUiLiveData(viewModelScope)
    val trackerDetail = ThrottledFlow(trackerState, 0)
        .asUiLiveData(viewModelScope)

    /**
     * Created directly rather than injected; fetchDiagram calls hide on it before each fetch.
     */
    val progressController = ErrorDialogViewModel()

    // ボトムナビゲーション表示有無
    val withBottomNavigation = MutableStateFlow(diagramDetailInput.withBottomNavigation).asUiLiveData(viewModelScope)

    /**
     * Each MutableSharedFlow() here has no replay and no buffer. emit drops the value when nobody
     * is collecting and otherwise suspends until every collector has taken it, so the UI must be
     * collecting before events are sent.
     */
    val navEventChannel = MutableSharedFlow<Any>()
    /**
     * navEvents, screenEvents and errorEvents expose the mutable flow itself, so holders can emit
     * to them; the other event properties are read-only views made with asSharedFlow.
     */
    val navEvents = navEventChannel

    val toastChannel = MutableSharedFlow<Any>()
    val toastEvents = toastChannel.asSharedFlow()

    val screenChannel = MutableSharedFlow<Any>()
    val screenEvents = screenChannel

    val errorChannel = MutableSharedFlow<Any>()
    val errorEvents = errorChannel

    val dialogChannel = MutableSharedFlow<Any?>()
    val dialogEvents = dialogChannel.asSharedFlow()

    val shareChannel = MutableSharedFlow<Any>()
    val shareEvents = shareChannel.asSharedFlow()

    val linkChannel = MutableSharedFlow<Any>()
    val linkEvents = linkChannel.asSharedFlow()

    private val tabChannel = MutableSharedFlow<Any?>()
    val tabEvents = tabChannel.asSharedFlow()

    val refreshChannel = MutableSharedFlow<Any?>()
    val refreshEvents = refreshChannel.asSharedFlow()

    // A registered my station whose icon was clicked (onClickMyStation)
    val myStationFlow = MutableSharedFlow<MyStation>()
    /**
     * The same instance is passed to observeResult in init and to every fetch call.
     */
    val diagramEventSource = Placeholder()
    val myStationEventSource = Placeholder()

    /**
     * A when over this type must cover all five cases. Only Registered carries data, the
     * MyStation.
     */
    sealed interface DiagramDetailState {
        object Unregistered : DiagramDetailState                    // 未登録
        data class Registered(val myStation: MyStation) : DiagramDetailState       // 登録済
        object Unknown : DiagramDetailState                         // 未定義
        object Loading : DiagramDetailState                         // データ取得
        object Failed : DiagramDetailState                          // 失敗
    }

    init {
        // 選択状態
        selectedNodeState.onEach(DisplayResultFlagSetterForDetail(this)::invoke).launchIn(viewModelScope)
        mapRequestState.onEach(DisplayResultFlagSetterForState(this)::invoke).launchIn(viewModelScope)

        // Results are observed through first() while fetchDiagram fetches through second() of the
        // same use case.
        useCase.first().observeResult(diagramEventSource)
            .onEach { observeDiagramResultContinuation(this, it) }
            .launchIn(viewModelScope)

        // マイステーション
        myStationUseCase.first()
            .observeMyStationList(myStationEventSource)
            // The list results carry no element type; they hold the registered stations.
            .onEach { @Suppress("UNCHECKED_CAST") MyStationResultCollector(this)(it as ApiResult<List<MyStation>>) }
            .launchIn(viewModelScope)

        // My-station data and register results are both keyed by myStationEventSource, and each has
        // its own handler.
        myStationUseCase.first()
            .observeRegisterResult(myStationEventSource)
            .onEach(MyStationResultHandler(this)::invoke)
            .launchIn(viewModelScope)

        // observeDeleteResult takes no event source. Its errors go to MyStationErrorHandler
        // independently of the two flows above.
        myStationUseCase.first()
            .observeDeleteResult()
            .onEach(MyStationErrorHandler(this)::invoke)
            .launchIn(viewModelScope)

        // 取得
        fetchDiagram()
    }

    // 時刻表の列車をタップ: 停車駅一覧へ
    override fun onItemClick(timetable: Timetable, operation: TimetableOperation) {
        // Launched in viewModelScope, so the suspending click action is cancelled if the ViewModel
        // is cleared.
        viewModelScope.launch { TrainItemClickAction(this@DiagramDetailViewModel, timetable, operation).onClickTrainItem() }
    }

    /**
     * This override and the four after it only forward their argument to the matching method on
     * analyticsTracker.
     */
    override fun onResult(analyticsEvent: AnalyticsEvent) {
        return analyticsTracker.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        return analyticsTracker.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        return analyticsTracker.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        return analyticsTracker.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        return analyticsTracker.onPlacePicked(analyticsUserProfile)
    }

    /**
     * Can be called again after init. Each call hides progressController and starts a new
     * coroutine, and earlier calls are not cancelled. The value returned by fetch is not used
     * here.
     */
    fun fetchDiagram() {
        progressController.hide()

        viewModelScope.launch {
            // specifiedTime is read when the coroutine runs, so assigning it before calling
            // fetchDiagram fetches for that date.
            diagramUseCase.second().fetch(
                diagramDetailInput.node.node,
                diagramDetailInput.line.id,
                diagramDetailInput.direction,
                specifiedTime,
                diagramEventSource
            )
        }
    }

    @AssistedFactory
    interface Creator :
        SavedStateViewModelFactory<DiagramDetailViewModel, DiagramDetailInput>

    companion object : FragmentViewModelFactoryProvider<Creator, DiagramDetailInput>
}
