package app.history.home

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsUserProfile
import analytics.model.TrackerType
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.diagram3.LinkPair
import app.nav.asUiLiveData
import app.routehistory.RouteHistory
import app.style.TextValue
import app.usecase.RouteSource
import app.usecase.StateSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.lanretix.naviwalkplus.R

/**
 * Builds the three entries of the history home screen from the PoI, route and diagram histories,
 * and passes every analytics callback straight to the tracker.
 */
class HistoryHomeViewModel(
    val poiSearchHistoryUseCase: StateSource,
    val routeHistoryUseCase: RouteSource,
    val diagramHistoryUseCase: LinkPair,
    private val tracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener {

    /**
     * This class only ever sets this to false, once every delete-all result has arrived. Nothing
     * here sets it to true.
     */
    val loadingState = MutableStateFlow(false)
    val isLoading: LiveData<Boolean> = loadingState.asUiLiveData(viewModelScope)

    // PoI履歴
    private val poiHistoryState = MutableStateFlow<List<AppPlace>?>(null)

    // ルート履歴
    private val routeHistoryState = MutableStateFlow<List<RouteHistory>?>(null)

    // ダイアグラム履歴
    private val diagramHistoryState = MutableStateFlow<List<DiagramEntity>?>(null)

    // 一覧更新用
    private val historyRefreshState = MutableStateFlow<HistoryEditTopUiModel?>(null)
    /**
     * filterNotNull hides the initial null, so observers only ever get a fully built model.
     */
    val uiState: LiveData<HistoryEditTopUiModel> =
        historyRefreshState.filterNotNull().asUiLiveData(viewModelScope)

    // [PoI・ダイアグラム履歴編集へ]
    internal val poiEvents = MutableSharedFlow<UiEvent>()
    /**
     * With no replay, an edit event emitted while nothing collects is dropped, not queued.
     */
    val poiEventFlow = poiEvents.asSharedFlow()

    // [ルート履歴編集へ]
    internal val routeEvents = MutableSharedFlow<RouteEvent?>()
    val routeEventFlow = routeEvents.asSharedFlow()

    /**
     * Each state starts as null, so combine runs at once. All three entries start as not editable
     * until their history loads. Null and empty lists both count as not editable.
     */
    init {
        // 各履歴の変更から画面モデルを更新する
        combine(poiHistoryState, routeHistoryState, diagramHistoryState) { poiHistory, routeHistory, diagramHistory ->
            historyRefreshState.value = HistoryEditTopUiModel(
                item1 = HistoryEditActionUiModel(
                    iconId = R.drawable.ico_history_search,
                    title = TextValue.ResourceText(R.string.common_title_searched_point),
                    isEditable = poiHistory.isNullOrEmpty().not(),
                    editAction = {
                        poiEvents.emit(UiEvent.Data.OpenSearch)
                    },
                ),
                item2 = HistoryEditActionUiModel(
                    iconId = R.drawable.ico_history_route,
                    title = TextValue.ResourceText(R.string.common_title_searched_route),
                    isEditable = routeHistory.isNullOrEmpty().not(),
                    editAction = {
                        routeEvents.emit(RouteEvent.OpenSearch)
                    },
                ),
                item3 = HistoryEditActionUiModel(
                    iconId = R.drawable.ico_history_dialogue,
                    title = TextValue.ResourceText(R.string.common_title_diagram),
                    isEditable = diagramHistory.isNullOrEmpty().not(),
                    editAction = {
                        poiEvents.emit(UiEvent.Data.OpenDiagram)
                    },
                ),
            )
        }.launchIn(viewModelScope)

        // 履歴取得
        poiSearchHistoryUseCase.history
            .observeHistory(false)
            .onEach { list ->
                poiHistoryState.emit(list)
            }.launchIn(viewModelScope)
        // Only a successful result updates route history. An error keeps the last list, or null if
        // none has loaded yet.
        routeHistoryUseCase.history
            .observeHistory()
            .onEach { result ->
                if (result is ApiResult.SuccessResult) {
                    routeHistoryState.emit(result.data)
                }
            }.launchIn(viewModelScope)
        diagramHistoryUseCase.history
            .observeHistory(null)
            .onEach { list ->
                diagramHistoryState.emit(list)
            }.launchIn(viewModelScope)

        // 全履歴削除の結果を監視
        combine(
            poiSearchHistoryUseCase.history.observeDeleteAllResults(),
            routeHistoryUseCase.history.observeDeleteAllResults(),
            diagramHistoryUseCase.history.observeDeleteAllResults(),
        ) { _, _, _ ->
            loadingState.emit(false)
        }.launchIn(viewModelScope)
    }

    /**
     * The analytics callbacks below forward their arguments to the tracker unchanged.
     */
    override fun onResult(analyticsEvent: AnalyticsEvent) {
        tracker.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        tracker.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        tracker.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        tracker.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: AnalyticsUserProfile) {
        tracker.onPlacePicked(analyticsUserProfile)
    }
}
