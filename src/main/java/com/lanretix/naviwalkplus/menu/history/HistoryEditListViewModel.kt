/*
 * Builds the state of the history edit list from three history sources (POI search, route and
 * diagram) and deletes the entries the user selects. Each source's load flow is mapped by its
 * handler into a HistoryEditUiState and passed to onDeleteResult, which writes the one
 * mutableState exposed as uiState. Because all three handlers write that same state, the latest
 * emission from any source replaces the whole list. Delete-result flows request a reload on
 * success or send a snackbar event on failure. One-off events go out through a shared flow, and
 * every collection starts in init and runs in viewModelScope.
 */
package com.lanretix.naviwalkplus.menu.history

import app.activity.ApiResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import app.diagram3.DiagramHistoryUseCase
import app.factory.PoiHistory
import app.ui.image.DrawableValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.history.home.DeleteDiagramLambda
import app.history.home.DeletePoiLambda
import app.history.home.DeleteRouteLambda
import app.route.ui.ErrorDialogViewModel
import app.activity.Placeholder
import app.display.poiIconRes
import app.ui.routemodel.RouteHistoryListItemBaseUiModel
import app.routehistory.RouteHistory
import coroutine.liveDataContext
import app.style.TextValue
import app.snackbar.SnackbarUiModel
import app.usecase.PoiSearchHistoryUseCase
import app.usecase.RouteHistoryUseCase
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.menu.R

/**
 * inputArg is read only for shouldBackIfHistoryEmpty; the use cases are public so the delete
 * lambdas, which receive this view model, can reach them.
 */
class HistoryEditListViewModel(
    val poiSearchHistoryUseCase: PoiSearchHistoryUseCase,
    val routeHistoryUseCase: RouteHistoryUseCase,
    val diagramHistoryUseCase: DiagramHistoryUseCase,
    val inputArg: HistoryEditListInputArg,
) : ViewModel() {
    /**
     * Its showLoading is called on every result that reaches onDeleteResult, success or error,
     * before the state changes.
     */
    val progressState = ErrorDialogViewModel()
    // Tag of this screen's diagram history loads; only results carrying it are read here.
    internal val diagramCallTag = Placeholder()
    /**
     * Starts as null so that uiState emits nothing until the first source delivers; mapNotNull
     * drops that initial null.
     */
    private val mutableState = MutableStateFlow<HistoryEditUiState?>(null)
    val uiState: LiveData<HistoryEditUiState> = mutableState.mapNotNull { it }.asUiLiveData(liveDataContext())
    /**
     * Built with no replay or buffer: an event emitted while nothing collects eventFlow is lost,
     * and emit suspends until the current collectors take it.
     */
    private val events = MutableSharedFlow<HistoryEditListEvent>()
    val eventFlow = events.asSharedFlow()

    init {
        // The POI load flow is observed with false and the diagram load flow with diagramCallTag;
        // each result goes through its kind's handler into the shared state.
        poiSearchHistoryUseCase.left.observeLoadOrderByTimeResult(false)
            .onEach { poiHistoryResultHandler(it) }
            .launchIn(viewModelScope)
        routeHistoryUseCase.pinnedSource.observeHistory()
            .onEach { routeHistoryResultHandler(it) }
            .launchIn(viewModelScope)
        diagramHistoryUseCase.first().observeLoadOrderByTimeResult(diagramCallTag)
            .onEach { diagramHistoryResultHandler(it) }
            .launchIn(viewModelScope)

        // On a success, a reload is requested through another accessor of the same use case; any
        // result that is not a success shows the common error snackbar. The route and diagram
        // blocks below follow the same pattern.
        poiSearchHistoryUseCase.left.observeKeys()
            .onEach { result ->
                if (result is ApiResult.SuccessResult) {
                    // The reload runs in its own coroutine so that the collector can move on to
                    // the next result without waiting for it.
                    viewModelScope.launch {
                        poiSearchHistoryUseCase.right.loadOrderByTime()
                    }
                } else {
                    emitEvent(
                        HistoryEditListEvent.ShowSnackbar(
                            SnackbarUiModel(TextValue.ResourceText(R.string.common_error_snackbar))
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
        routeHistoryUseCase.pinnedSource.observeDeletedState()
            .onEach { result ->
                if (result is ApiResult.SuccessResult) {
                    viewModelScope.launch {
                        routeHistoryUseCase.recentSource.loadOrderByTime()
                    }
                } else {
                    emitEvent(
                        HistoryEditListEvent.ShowSnackbar(
                            SnackbarUiModel(TextValue.ResourceText(R.string.common_error_snackbar))
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
        diagramHistoryUseCase.first().observeDeleteResult()
            .onEach { result ->
                if (result is ApiResult.SuccessResult) {
                    viewModelScope.launch {
                        // The reload passes diagramCallTag again so its result carries the tag the
                        // diagram load observer reads.
                        diagramHistoryUseCase.second().loadOrderByTime(diagramCallTag)
                    }
                } else {
                    emitEvent(
                        HistoryEditListEvent.ShowSnackbar(
                            SnackbarUiModel(TextValue.ResourceText(R.string.common_error_snackbar))
                        )
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * SinglePoiHistory entries are dropped by mapNotNull, so the list can be shorter than the
     * source; for example, three records with one single POI give two items. MyPoiHistory entries
     * show their key as text and get no icon. An ErrorResult is passed through unchanged.
     */
    private fun poiHistoryResultHandler(result: ApiResult<List<PoiHistory>>) {
        onDeleteResult(
            when (result) {
                is ApiResult.SuccessResult -> ApiResult.SuccessResult(
                    HistoryEditUiState(
                        items = result.data.mapNotNull { poi ->
                            when(poi) {
                                is PoiHistory.CategoryHistory -> HistoryItem.Presentable.Poi(
                                    mainText = TextValue.RawText(poi.categoryItem.name),
                                    icon = HistoryItemIcon.WithDrawableValue(icon = DrawableValue.Resource(poi.poiIconRes)),
                                    source = poi,
                                )
                                is PoiHistory.FreeWordHistory -> HistoryItem.Presentable.Poi(
                                    mainText = TextValue.RawText(poi.word),
                                    icon = HistoryItemIcon.WithDrawableValue(icon = DrawableValue.Resource(poi.poiIconRes)),
                                    source = poi,
                                )
                                is PoiHistory.MyPoiHistory -> HistoryItem.Presentable.Poi(
                                    mainText = TextValue.RawText(poi.myPoiKey),
                                    icon = null,
                                    source = poi,
                                )
                                is PoiHistory.SinglePoiHistory -> null
                            }
                        },
                    )
                )
                is ApiResult.ErrorResult -> result
            }
        )
    }

    /**
     * Each route item gets its base UI model built from its own entry.
     */
    private fun routeHistoryResultHandler(result: ApiResult<List<RouteHistory>>) {
        // Nothing is filtered here, so the item count equals the number of route records.
        onDeleteResult(
            when (result) {
                is ApiResult.SuccessResult -> ApiResult.SuccessResult(
                    HistoryEditUiState(
                        items = result.data.map { routeHistory ->
                            HistoryItem.Route(
                                baseUiModel = RouteHistoryListItemBaseUiModel.fromHistory(routeHistory),
                                source = routeHistory,
                            )
                        },
                    )
                )
                is ApiResult.ErrorResult -> result
            }
        )
    }

    /**
     * The line name is always wrapped, so a diagram entry always has a subText. An icon exists only
     * when the line has a numbering image url, and it falls back to the no-image picture if
     * loading fails.
     */
    private fun diagramHistoryResultHandler(result: ApiResult<List<DiagramHistory>>) {
        onDeleteResult(
            when (result) {
                is ApiResult.SuccessResult -> ApiResult.SuccessResult(
                    HistoryEditUiState(
                        items = result.data.map { history ->
                            HistoryItem.Presentable.Diagram(
                                mainText = TextValue.RawText(history.node.name),
                                subText = TextValue.RawText(history.line.name),
                                icon = history.line.stationNumberingUrls?.firstOrNull()?.webp?.let {
                                    // Only the first numbering url's webp is used; a null list, an
                                    // empty list or a null webp gives no icon.
                                    HistoryItemIcon.WithUrl(
                                        url = it,
                                        errorDrawableValue = DrawableValue.Resource(R.drawable.icon_img_noimage_picture)
                                    )
                                },
                                source = history,
                            )
                        },
                    )
                )
                is ApiResult.ErrorResult -> result
            }
        )
    }

    // Publishes a loaded history state; an empty history closes the screen when the caller asked for it
    fun onDeleteResult(result: ApiResult<HistoryEditUiState>) {
        progressState.showLoading()
        // HistoryEditUiState.Empty is both the state set on error and the value that successful
        // data is compared against.
        val onError = HistoryEditUiState.Empty
        when (result) {
            is ApiResult.SuccessResult -> if (result.data == onError && inputArg.shouldBackIfHistoryEmpty) {
                emitEvent(HistoryEditListEvent.DismissEvent)
            } else {
                mutableState.value = result.data
            }
            is ApiResult.ErrorResult -> mutableState.value = onError
        }
    }

    /**
     * Emitting inside a launched coroutine lets callers that are not suspending send events
     * without waiting for collectors.
     */
    fun emitEvent(event: HistoryEditListEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * Each entry is deleted in its own coroutine through its history kind's use case; the delete
     * results above reload the list or show the error snackbar.
     */
    fun onClickDeleteSelectedItems(items: List<HistoryItem>) {
        // Deletions are launched one after another without waiting, so their results and the
        // reloads they trigger can arrive in any order; an empty list does nothing.
        items.forEach { item ->
            viewModelScope.launch {
                // The when covers every HistoryItem subtype, so a new subtype must get a branch
                // here.
                when (item) {
                    is HistoryItem.Presentable.Poi -> DeletePoiLambda(this@HistoryEditListViewModel, item.source)()
                    is HistoryItem.Presentable.Diagram -> DeleteDiagramLambda(this@HistoryEditListViewModel, item.source)()
                    is HistoryItem.Route -> DeleteRouteLambda(this@HistoryEditListViewModel, item.source)()
                }
            }
        }
    }

    /**
     * Factory contract for creating this view model from a HistoryEditListInputArg.
     */
    interface ViewModelSpec : ParameterizedViewModelFactory<HistoryEditListViewModel, HistoryEditListInputArg>

    /**
     * The companion provides the factory for this spec, so callers obtain the view model through
     * it with their input argument.
     */
    companion object : ViewModelFactoryProvider<ViewModelSpec, HistoryEditListInputArg>
}

/**
 * One-off UI events delivered through eventFlow: a snackbar message, or a request to close the
 * screen.
 */
sealed interface HistoryEditListEvent {
    data class ShowSnackbar(val snackBarUiModel: SnackbarUiModel) : HistoryEditListEvent
    object  DismissEvent: HistoryEditListEvent
}
