package com.lanretix.naviwalkplus.poi.searchhistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.route.ui.ErrorDialogViewModel
import app.usecase.PoiSearchHistoryUseCaseProvider
import app.usecase.initialize
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PoiSearchHistoryViewModel @AssistedInject constructor(
    private val poiSearchHistoryUseCase: PoiSearchHistoryUseCaseProvider,
    @Assisted private val searchType: PoiSearchTypeParameter,
) : ViewModel() {

    internal val stateHolder = ErrorDialogViewModel()

    @AssistedFactory
    interface Factory {
        fun create(poiSearchTypeParameter: PoiSearchTypeParameter): PoiSearchHistoryViewModel
    }

    /**
     * Starts as null so that filterNotNull keeps uiState silent until the first history list
     * arrives, rather than showing an empty list.
     */
    private val stateFlow = MutableStateFlow<List<Group>?>(null)

    val uiState = stateFlow
        .filterNotNull()
        .initialize()

    /**
     * These shared flows have no replay or buffer. An event emitted while nothing collects is
     * dropped.
     */
    private val _navigationEvents = MutableSharedFlow<PoiResultParameter>()
    val navigationFlow = _navigationEvents.asSharedFlow()

    private val _errorEvents = MutableSharedFlow<Unit>()
    val errorFlow = _errorEvents.asSharedFlow()

    private val _loadEvents = MutableSharedFlow<(PoiSearchTypeParameter) -> Unit>()
    val loadFlow = _loadEvents.asSharedFlow()

    /**
     * The history collection stays in viewModelScope until the ViewModel is cleared, so it
     * survives view recreation.
     */
    fun fetchHistory() {
        val transferNaviSearch = searchType.isTransferNaviSearch
        poiSearchHistoryUseCase.repository
            .createHistoryFlow(transferNaviSearch)
            .onEach { stateFlow.value = it }
            .launchIn(viewModelScope)
        // Clears any shown error before a new refresh starts.
        stateHolder.hide()
        // Refresh runs on its own. Its results reach the screen through the history flow collected
        // above, not through a return value.
        viewModelScope.launch {
            poiSearchHistoryUseCase.instance().loadOrderByTime()
        }
    }

    companion object
}
