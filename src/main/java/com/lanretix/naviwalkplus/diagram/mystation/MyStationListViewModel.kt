/*
 * Holds the state of the saved-station list screen and turns it into LiveData for the view.
 * listState starts in LOADING with an empty list, and uiState and isLoading are both derived from
 * it on uiScope, so a single write updates both. The open type in input fixes the add and delete
 * modes once, at construction. The init block starts collectors on the use case's list and
 * delete-result flows and launches one more coroutine. All of them run in viewModelScope, so they
 * stop when the ViewModel is cleared.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import app.activity.Placeholder
import app.route.ui.ErrorDialogViewModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.mystation.list.MyStationListMode
import app.ui.routemodel.MyStationListUiModel
import app.diagram4.MyStationListOpenType
import viewmodel.uiScope
import app.diagram3.MyStationUseCase
import app.mystation.MyStationListViewModelInitLambda
import app.mystation.MyStationListViewModelObserveLambda
import app.mystation.ObserveDeleteResultCoroutine

class MyStationListViewModel(
    val myStationUseCase: MyStationUseCase,
    val input: MyStationListInputArg,
    analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {
    val listState: MutableStateFlow<MyStationListUiModel> =
        MutableStateFlow(MyStationListUiModel(listOf(), MyStationListMode.LOADING))
    val uiState: LiveData<MyStationListUiModel> = listState.filterNotNull().asUiLiveData(uiScope())
    /**
     * True only while mode is LOADING, and true at first because of the initial value.
     */
    val isLoading: LiveData<Boolean> = listState.map { it.mode == MyStationListMode.LOADING }
        .asUiLiveData(uiScope())
    /**
     * Read once from input, so the mode does not change for the life of this ViewModel.
     */
    val isDeleteMode: Boolean = input.openType == MyStationListOpenType.DELETE
    /**
     * This `when` is used as a value with no else branch, so a new open type will not compile
     * until it is handled here. Only DEFAULT gives true.
     */
    val isAddMode = when (input.openType) {
        MyStationListOpenType.DEFAULT -> true
        MyStationListOpenType.NO_BOTTOM_NAVIGATION -> false
        MyStationListOpenType.DELETE -> false
    }

    /**
     * Created with no replay and no buffer. An emit with no collector is dropped; with collectors,
     * it suspends until each one has received the value.
     */
    val selectEvents: MutableSharedFlow<Any> = MutableSharedFlow()
    val deleteChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val deleteEvents: SharedFlow<Any> = deleteChannel.asSharedFlow()
    private val navigateChannel: MutableSharedFlow<Any> =
        MutableSharedFlow()
    val navigateEvents: SharedFlow<Any> =
        navigateChannel.asSharedFlow()
    val eventSource: ErrorDialogViewModel = ErrorDialogViewModel()
    val callTag: Placeholder = Placeholder()

    init {
        // The same callTag instance goes to this call. Each emission is passed to a new
        // MyStationListViewModelObserveLambda bound to this ViewModel.
        myStationUseCase.first().observeMyStationList(callTag)
            .onEach { MyStationListViewModelObserveLambda(this@MyStationListViewModel)(it) }
            .launchIn(viewModelScope)
        myStationUseCase.first().observeDeleteResult()
            .onEach { ObserveDeleteResultCoroutine(this@MyStationListViewModel).invoke(it) }
            .launchIn(viewModelScope)
        viewModelScope.launch(block = MyStationListViewModelInitLambda(this))
    }

    companion object :
        ViewModelFactoryProvider<MyStationListViewModelKey, MyStationListInputArg>

    interface MyStationListViewModelKey :
        ParameterizedViewModelFactory<MyStationListViewModel, MyStationListInputArg>
}
