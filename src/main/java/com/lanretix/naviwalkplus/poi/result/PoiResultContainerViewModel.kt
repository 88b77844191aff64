/*
 * Coordinates the POI result screen. It holds the current result list with its map location, three
 * card heights read from dimension resources, loading and refresh flags, and one-shot event flows
 * for map moves, zoom, routes, detail and back. On creation it subscribes to map touch, map status
 * and search result streams for the life of viewModelScope. setPoiListAndLocation shows one POI in
 * both the list and the map, and it needs poiMapPadding assigned first. setItemTransitionProgress
 * scales the heights down and stores the progress in SavedStateHandle for restoring, while
 * AnimationEventListener calls are forwarded to the given analyticsTracker.
 */
package com.lanretix.naviwalkplus.poi.result

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currentlocation.EventChannelHolder
import app.map3.MapPadding
import app.map.presenter.CursorPair
import app.map.presenter.ScrollCursorAccessorProvider
import app.map.presenter.ScrollCursorPair
import app.nav.asUiLiveData
import app.poi.detail.LocationCollectCoroutine
import app.poi.detail.observeCurrentLocationPoiResult
import app.poi.detail.observePoiResult
import app.poi.detail.PoiCollectCoroutine
import app.poi.detail.PoiIndexFlow
import app.poi.detail.ResultFlagResetAltCoroutine
import app.poi.detail.ResultFlagResetCoroutine
import app.usecase.PoiSearchHistoryUseCase
import app.activity.Placeholder
import app.poi.usecase.PoiSearchUseCase
import app.ui.image.DrawableValue
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.style.ColorValue
import app.viewmodel.FragmentViewModelFactoryProvider
import app.viewmodel.SavedStateViewModelFactory
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * POI 結果画面全体を統括する ViewModel。
 */
@StabilityInferred(parameters = 0)
class PoiResultContainerViewModel(
    context: Context,
    val poiSearchUseCase: PoiSearchUseCase,
    val poiSearchHistoryUseCase: PoiSearchHistoryUseCase,
    val mapPositionUseCase: CursorPair,
    mapTouchEventUseCase: ScrollCursorPair,
    mapStatusUseCase: ScrollCursorAccessorProvider,
    val poiResultParameter: PoiResultParameter,
    val savedStateHandle: SavedStateHandle,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * Each height is read once from a dimension resource, which Android returns in pixels as a
     * Float; these values never change and serve as the full-size base for
     * setItemTransitionProgress.
     */
    private val expandedHeight: Float = context.resources.getDimension(R.dimen.poi_result_poiItem_heightExpanded)
    private val collapsedHeight: Float = context.resources.getDimension(R.dimen.poi_result_poiItem_heightCollapsed)
    private val minHeight: Float = context.resources.getDimension(R.dimen.poi_result_poiItem_heightMin)

    val stateHolder = EventChannelHolder()
    /**
     * Must be assigned before setPoiListAndLocation runs, because that method reads it and reading
     * an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var poiMapPadding: MapPadding
    var hasMapPadding = false

    // 検索結果リストと、その時点の地図上位置。
    val poiListState = MutableStateFlow<Pair<List<Poi>, PoiSearchLocation?>?>(null)

    // 地図操作で選ばれた新しい検索条件。
    val resultParameterFlow = MutableSharedFlow<PoiResultParameter>()
    /**
     * filterNotNull drops the initial null of poiListState, so observers receive nothing until a
     * list is first set, for example by setPoiListAndLocation.
     */
    val poiListAndLocation: LiveData<Pair<List<Poi>, PoiSearchLocation?>> =
        poiListState.filterNotNull().asUiLiveData(viewModelScope)

    val mapCameraState = ErrorDialogViewModel()

    val poiFlow = poiSearchUseCase.primary().observePois()
    val selectedPoiIndex: LiveData<Int> = PoiIndexFlow(poiFlow, this)
        .asUiLiveData(viewModelScope)

    /**
     * Each height state starts at its full resource value and is lowered by
     * setItemTransitionProgress; the LiveData next to it mirrors the same flow for the UI.
     */
    val expandedHeightState = MutableStateFlow(expandedHeight)
    val expandedHeightLiveData: LiveData<Float> = expandedHeightState.asUiLiveData(viewModelScope)

    val collapsedHeightState = MutableStateFlow(collapsedHeight)
    val collapsedHeightLiveData: LiveData<Float> = collapsedHeightState.asUiLiveData(viewModelScope)

    val minHeightState = MutableStateFlow(minHeight)
    val minHeightLiveData: LiveData<Float> = minHeightState.asUiLiveData(viewModelScope)

    val poiSelectionState = MutableStateFlow<Poi?>(null)
    private val itemTransitionChannel = MutableSharedFlow<Unit>()
    val itemTransitionEvents = itemTransitionChannel
    /**
     * These event flows are created with no replay and no buffer, so a value emitted while nothing
     * is collecting is dropped rather than kept for a later collector.
     */
    val mapMoveChannel = MutableSharedFlow<PoiMapResultListInputArg>()
    val mapMoveEvents = mapMoveChannel.asSharedFlow()

    val mapZoomChannel = MutableSharedFlow<ErrorDialogUiModel>()
    val mapZoomEvents = mapZoomChannel.asSharedFlow()

    val routeChannel = MutableSharedFlow<AroundSpotMapInputArg>()
    val routeEvents = routeChannel.asSharedFlow()

    val detailChannel = MutableSharedFlow<Unit>()
    val detailEvents = detailChannel.asSharedFlow()

    val backChannel = MutableSharedFlow<Unit>()
    val backEvents = backChannel.asSharedFlow()

    val isLoadingState = MutableStateFlow(false)
    val isLoadingLiveData: LiveData<Boolean> = isLoadingState.asUiLiveData(viewModelScope)

    val isRefreshingState = MutableStateFlow(false)
    val isRefreshingFlow = isRefreshingState.asStateFlow()

    val poiItemSettings = DrawableValue.ResourceWithTint(
        R.drawable.poi_result_icon_modal_pin,
        ColorValue.ResourceColor(R.color.poi_red_icon)
    )

    val firstAnalyticsMarker = Placeholder()
    val secondAnalyticsMarker = Placeholder()

    /**
     * Every subscription below is launched in viewModelScope, so each one keeps running until the
     * ViewModel is cleared and its scope is cancelled.
     */
    init {
        // 地図操作と検索結果の各イベントを購読する。
        mapTouchEventUseCase.first().observeCoordinates()
            .onEach(LocationCollectCoroutine)
            .launchIn(viewModelScope)

        mapTouchEventUseCase.first().observePoi()
            .onEach(PoiCollectCoroutine)
            .launchIn(viewModelScope)

        mapTouchEventUseCase.first().observeRefresh()
            .onEach(ResultFlagResetCoroutine)
            .launchIn(viewModelScope)

        mapStatusUseCase.accessor.observeCursor()
            .onEach(ResultFlagResetAltCoroutine)
            .launchIn(viewModelScope)

        // Each search result is passed to observePoiResult together with the poiResultParameter
        // given at construction.
        poiSearchUseCase.primary().searchAll(secondAnalyticsMarker)
            .onEach { observePoiResult(poiResultParameter, it) }
            .launchIn(viewModelScope)

        // Address results come in on a separate subscription and go to
        // observeCurrentLocationPoiResult with the same construction-time parameter.
        poiSearchUseCase.primary().observeAddressResults(firstAnalyticsMarker)
            .onEach { observeCurrentLocationPoiResult(poiResultParameter, it) }
            .launchIn(viewModelScope)
    }

    /**
     * 1 件の POI をリストとして表示し、地図にも表示する。
     */
    fun setPoiListAndLocation(poi: Poi, location: PoiSearchLocation?) {
        // The single POI is wrapped in a one-element list for both the list state and the map
        // call, so list and map show the same item, with the list state set first.
        poiListState.value = listOf(poi) to location
        poiSearchUseCase.secondary().showPois(listOf(poi), poiMapPadding)
    }

    /**
     * Read again from savedStateHandle on every access; when nothing is stored under the key, a
     * default built from zero, null and false values is returned, so callers never get null.
     */
    val savedItemRestoreState: PoiResultSavedState.SavedItemRestoreState
        get() = savedStateHandle.get<PoiResultSavedState.SavedItemRestoreState>("key_saved_state_item_restore_state")
            ?: PoiResultSavedState.SavedItemRestoreState(0, null, 0f, false)

    // 進捗に応じて各高さを縮め、復元用に進捗を保存する。
    fun setItemTransitionProgress(progress: Float) {
        // Each height shrinks linearly toward zero: with an expanded height of 200 px and progress
        // 0.25 the flow gets 200 - 50 = 150, and progress 1 gives 0.
        viewModelScope.launch {
            expandedHeightState.emit(expandedHeight - expandedHeight * progress)
        }
        viewModelScope.launch {
            collapsedHeightState.emit(collapsedHeight - collapsedHeight * progress)
        }
        viewModelScope.launch {
            minHeightState.emit(minHeight - minHeight * progress)
        }

        // The stored state is copied with only itemTransitionProgress replaced, so the other
        // restore fields keep what was saved before; this write happens at once, without waiting
        // for the three launched emits.
        savedItemRestoreState
            .copy(itemTransitionProgress = progress)
            .let { savedStateHandle.set("key_saved_state_item_restore_state", it) }
    }

    companion object : FragmentViewModelFactoryProvider<PoiResultContainerArgs, PoiResultParameter>

    interface PoiResultContainerArgs : SavedStateViewModelFactory<PoiResultContainerViewModel, PoiResultParameter>
}
