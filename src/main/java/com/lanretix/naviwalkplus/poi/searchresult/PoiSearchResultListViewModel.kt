/*
 * Runs the POI search for the screen's input as soon as the view model is created, and exposes the
 * results as LiveData along with one-off navigation events. Construction first starts a
 * last-location lookup. It then subscribes to the searchAll result stream, whose handler receives
 * that pending lookup, and finally launches the query-specific fetch, all under the same callTag.
 * uiState maps each state held in searchResultState to a PoiSearchResultUiModel.
 */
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
import app.usecase.PoiSearchHistoryUseCase
import app.activity.Placeholder
import app.poi.usecase.PoiSearchUseCase
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import g8.PoiSearchResultUiModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

/**
 * POI検索結果一覧画面
 */
class PoiSearchResultListViewModel @AssistedInject constructor(
    val poiSearchUseCase: PoiSearchUseCase, // 検索実行用のUseCase
    val poiSearchHistoryUseCase: PoiSearchHistoryUseCase,
    @Assisted val input: PoiSearchResultListInputArg
) : ViewModel() {

    /**
     * Navigation requests are sent through events; ToPoiDetailConfirm carries the same argument
     * type that the generated ToPoiDetailConfirm direction puts in its Bundle.
     */
    sealed interface NavigationEvent {
        object Dismiss : NavigationEvent
        data class PopToCalreTia(val resultValue: BelneLorResultValue) : NavigationEvent
        data class ToPoiDetailConfirm(val input: PoiDetailConfirmInputArg) : NavigationEvent
    }

    /**
     * Dagger supplies the use cases, while the caller passes the search input at creation time;
     * the fragment hands this factory and its input to the companion's createFactory.
     */
    @AssistedFactory
    interface FactoryContract : ParameterizedViewModelFactory<PoiSearchResultListViewModel, PoiSearchResultListInputArg>

    companion object : ViewModelFactoryProvider<FactoryContract, PoiSearchResultListInputArg>

    /**
     * StateFlow keeps only the latest value and skips a new value equal to the current one, so
     * setting an identical Success again does not reach uiState.
     */
    val searchResultState = MutableStateFlow<SearchResultState?>(null)

    /**
     * The null state is filtered out, so observers see a model only once results exist.
     */
    val uiState: LiveData<PoiSearchResultUiModel> =
        searchResultState.filterNotNull().map { PoiSearchResultUiModel(it) }.asUiLiveData(viewModelScope)

    /**
     * With no replay or buffer, emit suspends until the current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<NavigationEvent>()

    // 画面操作の通知のための SharedFlow
    val eventFlow = events.asSharedFlow()

    val lock = ErrorDialogViewModel(ErrorDialogViewModel.Status.IdleStatus)

    val callTag = Placeholder()

    // 起動時の検索処理
    init {
        // 現在地の取得は非同期で行う

        val lastLocationDeferred = viewModelScope.async {
            poiSearchUseCase.fetchLastLocationAsPositioningLocation().dataOrNull
        }

        poiSearchUseCase
            .searchAll(callTag)
            .onEach { ObservePoiResultCoroutine(this@PoiSearchResultListViewModel, lastLocationDeferred)(it) }
            .launchIn(viewModelScope)

        lock.hide()

        // Searches around the parameter's centre POI, or around the current location without one.
        viewModelScope.launch {
            when (val arg = input) {
                is PoiSearchResultListInputArg.FreeWord -> arg.freeWordParameter.let { p ->
                    p.centerPoi?.let { poiSearchUseCase.fetchFreeWordAroundCoordinate(p.query, it.coord, callTag) }
                        ?: poiSearchUseCase.fetchFreeWordAroundCurrentLocation(p.query, callTag)
                }
                is PoiSearchResultListInputArg.Category -> arg.categoryParameter.let { p ->
                    p.centerPoi?.let { poiSearchUseCase.fetchCategoryAroundCoordinate(p.categoryItem, it.coord, callTag) }
                        ?: poiSearchUseCase.fetchCategoryAroundCurrentLocation(p.categoryItem, callTag)
                }
            }
        }
    }

    /**
     * The no-result dialog's button closes the screen.
     */
    fun finish(dialog: MaterialDialog) {
        // emit suspends, so the Dismiss event is sent from a coroutine in viewModelScope.
        viewModelScope.launch { EmitEventCoroutine(this@PoiSearchResultListViewModel, NavigationEvent.Dismiss)() }
    }

    /**
     * The error dialog's button only closes the dialog; the screen stays.
     */
    fun onRemoveFocusArea(dialog: MaterialDialog) = Unit
}
