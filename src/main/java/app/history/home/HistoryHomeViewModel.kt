package app.history.home

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram3.LinkPair
import app.factory.PoiHistory
import app.nav.asUiLiveData
import app.route.ui.DialogUiModel
import app.routehistory.RouteHistory
import app.snackbar.SnackbarUiModel
import app.usecase.RouteSource
import app.usecase.StateSource
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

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
     * HistoryEditTopCombineFunction sets this to true once the screen's model is in place, and the
     * reload after a delete-all once it is done (the delete-all button shows); this class sets it to
     * false once every delete-all result has arrived.
     */
    @JvmField
    val loadingState = MutableStateFlow(false)
    @JvmField
    val isLoading: LiveData<Boolean> = loadingState.asUiLiveData(viewModelScope)

    // PoI履歴
    @JvmField
    internal val poiHistoryState = MutableStateFlow<List<PoiHistory>?>(null)

    // ルート履歴
    @JvmField
    internal val routeHistoryState = MutableStateFlow<List<RouteHistory>?>(null)

    // ダイアグラム履歴
    @JvmField
    internal val diagramHistoryState = MutableStateFlow<List<DiagramHistory>?>(null)

    // Tag of this screen's diagram history loads; only results carrying it are read here.
    internal val diagramCallTag = Placeholder()

    // 一覧更新用
    @JvmField
    internal val historyRefreshState = MutableStateFlow<HistoryEditTopUiModel?>(null)
    /**
     * filterNotNull hides the initial null, so observers only ever get a fully built model.
     */
    val uiState: LiveData<HistoryEditTopUiModel> =
        historyRefreshState.filterNotNull().asUiLiveData(viewModelScope)

    // [全履歴削除ダイアログ]
    internal val poiEvents = MutableSharedFlow<DialogUiModel>()
    /**
     * With no replay, a dialog emitted while nothing collects is dropped, not queued.
     */
    val poiEventFlow = poiEvents.asSharedFlow()

    // [削除結果スナックバー]
    internal val routeEvents = MutableSharedFlow<SnackbarUiModel>()
    val routeEventFlow = routeEvents.asSharedFlow()

    /**
     * Each state starts as null, so combine runs at once; the model is published once all three
     * histories have loaded. An empty list counts as none.
     */
    init {
        // 各履歴の変更から画面モデルを更新する
        @Suppress("UNCHECKED_CAST")
        combine(
            poiHistoryState, routeHistoryState, diagramHistoryState,
            HistoryEditTopCombineFunction(this, null) as suspend (Any?, Any?, Any?) -> Any?,
        ).launchIn(viewModelScope)

        // 履歴取得: a success stores its list, an error stores an empty list.
        poiSearchHistoryUseCase.left
            .observeLoadOrderByTimeResult(false)
            .onEach { result ->
                poiHistoryState.emit(listOrEmpty(result))
            }.launchIn(viewModelScope)
        routeHistoryUseCase.recentSource
            .observeHistory()
            .onEach { result ->
                routeHistoryState.emit(listOrEmpty(result))
            }.launchIn(viewModelScope)
        diagramHistoryUseCase.first()
            .observeLoadOrderByTimeResult(diagramCallTag)
            .onEach { result ->
                diagramHistoryState.emit(listOrEmpty(result))
            }.launchIn(viewModelScope)

        // 全履歴削除の結果を監視
        combine(
            poiSearchHistoryUseCase.left.observeLabels(),
            routeHistoryUseCase.recentSource.observeClearedState(),
            diagramHistoryUseCase.first().observeDeleteAllResult(),
        ) { poiResult, routeResult, diagramResult ->
            loadingState.emit(false)
            ObserveDeleteAllResultsLambda(this@HistoryHomeViewModel)(poiResult, routeResult, diagramResult)
        }.launchIn(viewModelScope)
    }

    private fun <T> listOrEmpty(result: ApiResult<List<T>>): List<T> = when (result) {
        is ApiResult.SuccessResult -> result.data
        is ApiResult.ErrorResult -> emptyList()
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

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        tracker.onPlacePicked(analyticsUserProfile)
    }
}
