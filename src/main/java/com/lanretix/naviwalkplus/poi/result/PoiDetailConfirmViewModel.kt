/*
 * Runs the POI detail confirm screen. On creation it starts collecting detail results tagged with
 * searchCallback, then launches a last-location job and a detail fetch job for the input POI. The
 * detail state is filled through emitPoiDetail, and uiState combines it with the location state.
 * The screen model is therefore built only after both states are non-null, and it is rebuilt
 * whenever either one changes. Screen actions leave as Event values on a non-replaying shared
 * flow.
 */
package com.lanretix.naviwalkplus.poi.result

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.map.presenter.ItemPair
import app.nav.asUiLiveData
import app.poi.detail.LastLocationFetchJob
import app.poi.detail.PoiDetailConfirmFetchJob
import app.poi.detail.PoiDetailConfirmResultBuilder
import app.poi.detail.PoiDetailConfirmUiModel
import app.poi.detail.PoiDetailObserver
import app.poi.usecase.PoiSearchUseCase
import app.poi.usecase.TrafficPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import viewmodel.uiScope

/**
 * POI 詳細確認画面の ViewModel。
 *
 * 入力パラメータの POI をまず表示し、詳細取得と現在地取得の結果で表示を組み立て直す。
 */
class PoiDetailConfirmViewModel(
    /** 呼び出し時の入力パラメータ */
    @JvmField val inputArg: PoiDetailConfirmInputArg,
    /** 地図の埋め込み表示 */
    val embeddableMapUseCase: ItemPair,
    /** 現在地取得に使う POI 検索 UseCase */
    val poiSearchUseCase: PoiSearchUseCase,
    /** POI 詳細データ取得 UseCase */
    val poiDetailUseCase: TrafficPair,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * A single-method interface, so the factory can be given as a lambda that takes the input
     * argument.
     */
    fun interface PoiDetailConfirmFactoryContract :
        ParameterizedViewModelFactory<PoiDetailConfirmViewModel, PoiDetailConfirmInputArg>

    companion object :
        ViewModelFactoryProvider<PoiDetailConfirmFactoryContract, PoiDetailConfirmInputArg>

    /**
     * What the fragment is told to do. ToImageList and PopToCalreTia carry the argument or result
     * that the next step needs.
     */
    sealed class Event {
        /** 画面を閉じる */
        object DismissEvent : Event()

        /** 画像一覧を開く */
        data class ToImageList(val inputArg: PoiImageInputArg) : Event()

        /** 選択した POI を返して NAVI タブトップへ戻る */
        data class PopToCalreTia(val result: BelneLorResultValue) : Event()
    }

    /** Marks this view model's requests so that only their results come back to it. */
    val searchCallback = Placeholder()

    /** 表示中の POI 詳細。取得前は null */
    @JvmField
    val poiDetailState = MutableStateFlow<Poi?>(null)

    /** 現在地の取得結果。取得前は null */
    val poiSearchState = MutableStateFlow<ApiResult<PoiSearchLocation.PositioningValue>?>(null)

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit waits
     * for the current collectors.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    /** Built once both the detail and the location result are there. */
    val uiState: LiveData<PoiDetailConfirmUiModel> =
        combine(poiDetailState.filterNotNull(), poiSearchState.filterNotNull()) { poi, positioning ->
            PoiDetailConfirmResultBuilder(poi, positioning).build()
        }.asUiLiveData(uiScope())

    /**
     * Runs once per instance. All three coroutines belong to viewModelScope, so they end when the
     * view model is cleared.
     */
    init {
        // The observer is collecting before the fetch starts: the detail results are not replayed.
        @Suppress("UNCHECKED_CAST")
        poiDetailUseCase.primary().observePoiDetail(searchCallback)
            .onEach(PoiDetailObserver(this, null) as suspend (ApiResult<Poi>) -> Unit)
            .launchIn(viewModelScope)
        viewModelScope.launch { LastLocationFetchJob(this@PoiDetailConfirmViewModel)() }
        // Both jobs run concurrently with no fixed order of completion, which is why uiState waits
        // for both states instead of either one.
        viewModelScope.launch { PoiDetailConfirmFetchJob(this@PoiDetailConfirmViewModel, inputArg.poi)() }
    }

    /**
     * MutableStateFlow ignores a value equal to the current one, so setting an equal Poi again
     * does not rebuild uiState.
     */
    fun emitPoiDetail(poi: Poi) {
        poiDetailState.value = poi
    }

    /**
     * Launching lets callers outside a coroutine send events. An event is not kept if no collector
     * is active.
     */
    fun emitEvent(event: Event) {
        viewModelScope.launch { _events.emit(event) }
    }
}
