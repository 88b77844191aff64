/*
 * Holds the search history for one search type and exposes it as nullable state plus three
 * one-shot event streams. fetchHistory observes the use case's history, ordered by time, for the
 * type's transfer flag, and handles each result with SearchHistoryInitCoroutine. It then hides the
 * error dialog state and runs FetchHistoryCoroutine in viewModelScope.
 */
package com.lanretix.naviwalkplus.poi.searchhistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.route.ui.ErrorDialogViewModel
import app.activity.ApiResult
import app.factory.PoiHistory
import app.ui.base.FetchHistoryCoroutine
import app.ui.base.SearchHistoryInitCoroutine
import app.usecase.StateSource
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PoiSearchHistoryViewModel @AssistedInject constructor(
    val poiSearchHistoryUseCase: StateSource,
    @Assisted val searchType: PoiSearchTypeParameter,
) : ViewModel() {

    @JvmField
    val stateHolder = ErrorDialogViewModel()

    @AssistedFactory
    interface Factory {
        fun create(poiSearchTypeParameter: PoiSearchTypeParameter): PoiSearchHistoryViewModel
    }

    /**
     * Starts as null and stays null until a history list is stored. uiState filters out null, so
     * observers see nothing before the first list.
     */
    @JvmField
    val stateFlow = MutableStateFlow<List<PoiHistory>?>(null)

    val uiState = stateFlow
        .filterNotNull()

    /**
     * These flows have no replay. A value emitted while the fragment is not collecting is lost,
     * not delivered later.
     */
    val navigationEvents = MutableSharedFlow<PoiResultParameter>()
    val navigationFlow = navigationEvents.asSharedFlow()

    val errorEvents = MutableSharedFlow<PoiResultParameter>()
    val errorFlow = errorEvents.asSharedFlow()

    val loadEvents = MutableSharedFlow<BelneLorResultValue>()
    val loadFlow = loadEvents.asSharedFlow()

    /**
     * Only one history observation is kept. It is replaced on each fetchHistory call.
     */
    private var historyJob: Job? = null

    /**
     * The history collection stays in viewModelScope until the ViewModel is cleared or a later
     * fetchHistory call replaces it, so it survives view recreation.
     */
    fun fetchHistory() {
        val transferNaviSearch = searchType.isTransferNaviSearch
        // Cancelling first stops repeated calls from stacking observers that would each run the
        // result handler.
        historyJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        historyJob = poiSearchHistoryUseCase.left
            .observeLoadOrderByTimeResult(transferNaviSearch)
            .onEach(SearchHistoryInitCoroutine(this, null) as suspend (ApiResult<List<PoiHistory>>) -> Unit)
            .launchIn(viewModelScope)
        stateHolder.hide()
        viewModelScope.launch {
            FetchHistoryCoroutine(this@PoiSearchHistoryViewModel).execute()
        }
    }

    companion object
}
