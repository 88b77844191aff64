/*
 * Backs the diagram top screen. In init it subscribes to the autocomplete, my-station, history and
 * around-POI use-case streams, and it turns each result into a nullable MutableStateFlow that is
 * exposed as LiveData. fetch() only starts loads, and their results come back through those init
 * subscriptions, which exist from construction on. Station and bus-stop results pass through
 * postResult into the from and to flows. Each my-station or around-POI result then runs
 * notifyIfReady, which calls readyChecker.showLoading once all four selection flows hold a value.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.diagramtop

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram3.LinkPair
import app.diagram3.ModelPair
import app.diagram2.ObserveHistoryLambda
import app.location.RegisterError
import app.nav.asUiLiveData
import app.poi.usecase.CoursePair
import app.poi.usecase.LocationPair
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.ui.routemodel.AroundPoiResult
import app.ui.routemodel.DiagramHistoryListUiModel
import app.ui.routemodel.DiagramTab
import app.usecase.MemberStatusSource
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * AnimationEventListener calls are all forwarded to the injected tracker through Kotlin class
 * delegation.
 */
class DiagramTopViewModel(
    val autoCompleteUseCase: CoursePair,
    private val myStationUseCase: ModelPair,
    private val diagramHistoryUseCase: LinkPair,
    private val aroundPoiUseCase: LocationPair,
    val memberUseCaseOutput: MemberStatusSource,
    tracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by tracker {

    // region  [diagramTop] オートコンプリート
    @JvmField
    val autoCompleteQuery: MutableStateFlow<UiState?> = MutableStateFlow(null)
    /**
     * filterNotNull keeps the initial null from ever reaching observers, so uiState stays silent
     * until the first autocomplete result is mapped.
     */
    val uiState: LiveData<UiState> = autoCompleteQuery.filterNotNull().asUiLiveData(viewModelScope)
    // endregion

    // region  検索キーワード
    @JvmField
    val searchKeyword: MutableStateFlow<String> = MutableStateFlow("")
    val keyword: LiveData<String> = searchKeyword.asUiLiveData(viewModelScope)
    /**
     * True only while no autocomplete state exists and the keyword is non-empty. For example,
     * keyword "ab" with a null state gives true, but once any SuccessState or ErrorState is stored
     * it gives false even if the keyword stays "ab".
     */
    val isSearchEnabled: LiveData<Boolean> = combine(
        autoCompleteQuery,
        searchKeyword,
    ) { autoCompleteState, keyword ->
        if (autoCompleteState == null) {
            keyword.isNotEmpty()
        } else {
            false
        }
    }.asUiLiveData(viewModelScope)

    /**
     * Whether the autocomplete list is shown over the top list: always while there are
     * candidates, otherwise once one character is typed (the operation tab waits for two).
     */
    @JvmField
    val topListVisible: LiveData<Boolean> = combine(
        autoCompleteQuery,
        searchKeyword,
    ) { state, query ->
        (state as? UiState.SuccessState)?.nodes?.isNotEmpty() == true || query.isNotEmpty()
    }.asUiLiveData(viewModelScope)
    // endregion

    // region  [diagramTop] MyStation
    @JvmField
    val myStationSelection: MutableStateFlow<MyStationState?> = MutableStateFlow(null)
    /**
     * Like uiState, this emits nothing until fetch or a my-station result stores a non-null state.
     */
    val myStationState: LiveData<MyStationState> = myStationSelection.filterNotNull()
        .asUiLiveData(viewModelScope)
    // endregion

    // region  [diagramTop] 履歴
    val aroundPoiSelection: MutableStateFlow<ApiResult<DiagramHistoryListUiModel>?> =
        MutableStateFlow(null)
    val aroundPoiState: LiveData<ApiResult<DiagramHistoryListUiModel>> = aroundPoiSelection.filterNotNull()
        .asUiLiveData(viewModelScope)
    // endregion

    // region [diagramTop] From
    val fromStationSelection: MutableStateFlow<AroundPoiResult?> = MutableStateFlow(null)
    val fromStationState: LiveData<AroundPoiResult> = fromStationSelection.filterNotNull()
        .asUiLiveData(viewModelScope)
    // endregion

    // region [diagramTop] To
    val toStationSelection: MutableStateFlow<AroundPoiResult?> = MutableStateFlow(null)
    val toStationState: LiveData<AroundPoiResult> = toStationSelection.filterNotNull()
        .asUiLiveData(viewModelScope)
    // endregion

    val eventChannel: MutableSharedFlow<NodeListInputArg.FromDiagramTop> =
        MutableSharedFlow()
    /**
     * MutableSharedFlow() has no replay or buffer, so an event emitted while nothing collects
     * eventFlow is dropped, and emit suspends until current collectors take it.
     */
    val eventFlow: SharedFlow<NodeListInputArg.FromDiagramTop> = eventChannel.asSharedFlow()

    /**
     * The same Placeholder instance is passed to every my-station, history and around-POI observe
     * and fetch call.
     */
    private val resourceHolder: Placeholder = Placeholder()
    @JvmField
    val readyChecker: ErrorDialogViewModel = ErrorDialogViewModel()

    /**
     * These subscriptions run in viewModelScope, so they stop when the view model is cleared.
     */
    init {
        autoCompleteUseCase.primary().observeNodeResults().onEach {
            @Suppress("UNCHECKED_CAST")
            val result = it as ApiResult<List<Poi.CategorizedPoi>>
            // 検索語が空のときは候補を空にする。未登録エラーだけメッセージを出し、その他のエラーは候補なしとして扱う
            autoCompleteQuery.value = when {
                // An empty keyword takes precedence over the result: even a successful lookup then
                // yields an empty candidate list, which hides stale candidates after the text is
                // cleared.
                searchKeyword.value.isEmpty() -> UiState.SuccessState(emptyList())
                // The cast to ErrorResult below cannot fail, because the exhaustive two-branch
                // when on ApiResult further down shows that SuccessResult and ErrorResult are its
                // only cases.
                result is ApiResult.SuccessResult -> UiState.SuccessState(result.data)
                (result as ApiResult.ErrorResult).exception is RegisterError.NotRegistered ->
                    UiState.ErrorState(TextValue.ResourceText(2131951841))
                else -> UiState.SuccessState(emptyList())
            }
        }.launchIn(viewModelScope)
        // The list is only loaded for members (see fetch), but guest and free states are written
        // straight to myStationSelection instead.
        myStationUseCase.first().observeMyStationList(resourceHolder).onEach {
            myStationSelection.value = when (it) {
                is ApiResult.SuccessResult -> MyStationState.SuccessState(it.data as List<MyStation>)
                is ApiResult.ErrorResult -> MyStationState.ErrorState(TextValue.ResourceText(2131951841))
            }
            // Each my-station result re-checks readiness, since it may be the last of the four
            // flows to be filled.
            notifyIfReady(readyChecker)
        }.launchIn(viewModelScope)
        val historyObserver = ObserveHistoryLambda(this)
        diagramHistoryUseCase.first().observeLoadOrderByTimeResult(resourceHolder).onEach {
            historyObserver(it)
        }.launchIn(viewModelScope)
        // Station results fill the From flow and bus-stop results the To flow, both through
        // postResult.
        aroundPoiUseCase.primary().observeAroundStationResult(resourceHolder).onEach {
            postResult(it, DiagramTab.STATION)
        }.launchIn(viewModelScope)
        aroundPoiUseCase.primary().observeAroundBusStopResult(resourceHolder).onEach {
            postResult(it, DiagramTab.BUS_STOP)
        }.launchIn(viewModelScope)
    }

    /**
     * Runs sequentially in one coroutine: history first, then the my-station branch by member
     * type, then the around-POI fetch from the current location.
     */
    fun fetch() {
        viewModelScope.launch {
            // 履歴を読み込む
            diagramHistoryUseCase.second().loadOrderByTime(resourceHolder)

            // The guest check comes first, so a user who is not logged in gets NotLoggedInState
            // whatever isFreeUser returns.
            val isGuest = memberUseCaseOutput.getMemberType().isLoginUser().not()
            val isFree = memberUseCaseOutput.getMemberType().isFreeUser()

            // The guest and free branches set the state directly without calling notifyIfReady, so
            // readiness is next checked when an around-POI result arrives.
            if (isGuest) {
                // Guest
                myStationSelection.emit(MyStationState.NotLoggedInState)
            } else if (isFree) {
                // Free
                myStationSelection.emit(MyStationState.FreeUserState)
            } else {
                // Member
                myStationUseCase.second().fetch(resourceHolder, false)
            }
            aroundPoiUseCase.secondary().fetchAroundPoiWithCurrentLocation(resourceHolder)
        }
    }

    /**
     * すべての取得結果が揃ったら readyChecker に通知する
     */
    fun notifyIfReady(readyChecker: ErrorDialogViewModel) {
        // Readiness is checked in a fixed order (my station, around POI, from, to), and the method
        // returns silently as soon as one of them is still null.
        val myStationSelection2 = myStationSelection.value
        if (myStationSelection2 != null) {
            val aroundPoiSelection2 = aroundPoiSelection.value
            if (aroundPoiSelection2 != null) {
                val fromStationSelection2 = fromStationSelection.value
                if (fromStationSelection2 != null) {
                    val toStationSelection2 = toStationSelection.value
                    if (toStationSelection2 != null) {
                        // This is reached only when all four values are non-null; it can run again
                        // on every later result.
                        readyChecker.showLoading()
                        return
                    }
                }
            }
        }
    }

    fun postResult(result: ApiResult<*>, tab: DiagramTab) {
        // The exhaustive when on DiagramTab maps STATION to the From flow and BUS_STOP to the To
        // flow.
        val mutableStateFlow = when (tab) {
            DiagramTab.STATION -> fromStationSelection
            DiagramTab.BUS_STOP -> toStationSelection
        }
        // Success and error results are both wrapped by the factory, so the flow becomes non-null
        // either way and counts toward readiness.
        mutableStateFlow.value = AroundPoiResult.Factory.create(result, tab)
        notifyIfReady(readyChecker)
    }

    companion object {}

    /**
     * The autocomplete outcome: a candidate list (possibly empty) or a message to show instead of
     * candidates.
     */
    sealed class UiState {
        data class SuccessState(@JvmField val nodes: List<Poi.CategorizedPoi>) : UiState()
        data class ErrorState(val errorMessage: TextValue) : UiState()
    }

    /**
     * NotLoggedInState and FreeUserState come from fetch's member-type check, and ErrorState and
     * SuccessState come from the my-station stream.
     */
    sealed class MyStationState {
        object NotLoggedInState : MyStationState()
        object FreeUserState : MyStationState()
        data class ErrorState(val errorMessage: TextValue) : MyStationState()
        data class SuccessState(val myStationList: List<MyStation>) : MyStationState()
    }

}
