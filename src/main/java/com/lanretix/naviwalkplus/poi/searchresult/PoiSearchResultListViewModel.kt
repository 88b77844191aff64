package com.lanretix.naviwalkplus.poi.searchresult

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.route.ui.ErrorDialogViewModel
import history.SearchPoiHistoryUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import location.LazyWithLock
import poidisplay.distanceTextFrom
import g8.PoiSearchResultUiModel
import usecase.SearchPoi2UseCase
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

/**
 * POI検索結果一覧画面
 */
class PoiSearchResultListViewModel @AssistedInject constructor(
    val poiSearchUseCase: SearchPoi2UseCase, // 検索実行用のUseCase
    val poiSearchHistoryUseCase: SearchPoiHistoryUseCase,
    @Assisted val input: PoiSearchResultListInputArg
) : ViewModel() {

    sealed interface NavigationEvent {
        object Dismiss : NavigationEvent
        data class PopToCalreTia(val resultValue: BelneLorResultValue) : NavigationEvent
        data class ToPoiDetailConfirm(val input: PoiDetailConfirmInputArg) : NavigationEvent
    }

    @AssistedFactory
    interface FactoryContract : ParameterizedViewModelFactory<PoiSearchResultListViewModel, PoiSearchResultListInputArg>

    companion object : ViewModelFactoryProvider<FactoryContract, PoiSearchResultListInputArg>

    /**
     * Null until the first search result arrives.
     */
    private val searchResultState = MutableStateFlow<SearchResultState?>(null)

    /**
     * The null state is mapped too, so observers see a model before results exist.
     */
    val uiState: LiveData<PoiSearchResultUiModel> =
        searchResultState.map { PoiSearchResultUiModel(it) }.asUiLiveData(viewModelScope)

    /**
     * No replay or buffer: an event emitted while nothing collects is dropped, and emit suspends
     * until current collectors take it.
     */
    val events = MutableSharedFlow<NavigationEvent>()

    // 画面操作の通知のための SharedFlow
    val eventFlow = events.asSharedFlow()

    private val lock = ErrorDialogViewModel(ErrorDialogViewModel.Status.IdleStatus)

    private val lastKnownLocation = LazyWithLock()

    // 起動時の検索処理
    init {
        // 現在地の取得は非同期で行う

        val lastLocationDeferred = viewModelScope.async {
            // Runs concurrently with the search; a failed lookup becomes null, and then no
            // distance is shown.
            poiSearchUseCase.primary().getLastKnownLocation().getOrNull()
        }

        // Each emission awaits the same deferred, so the location is fetched once and later awaits
        // return at once.
        poiSearchUseCase
            .primary()
            .invokeExtended(lastKnownLocation)
            .onEach { pois ->
                val lastLocation = lastLocationDeferred.await()
                // Each emission replaces the whole result list rather than appending.
                searchResultState.value = SearchResultState.Success(
                    pois.mapTo(ArrayList()) { poi ->
                        PoiSearchResultItemUiModel(poi, lastLocation?.let { poi.distanceTextFrom(it) })
                    }
                )
            }
            .launchIn(viewModelScope)

        // Starts with the error dialog hidden.
        lock.hide()

        viewModelScope.launch {
            // History is saved independently of the search and whether it succeeds.
            poiSearchHistoryUseCase.save(input)
        }
    }
}
