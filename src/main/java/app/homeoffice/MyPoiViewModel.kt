/*
 * Keeps the latest list of saved POI folders and an event queue that carries loading and error
 * state for the screen. Construction starts collecting the use case's folder stream in
 * viewModelScope. Each success replaces the folder list, and each error posts an error dialog
 * whose listener is a MyPoiRefreshAction over this view model. foldersState is public and mutable,
 * and folders is its read-only view.
 */
package app.homeoffice

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.navigation.DiagramHistoryFunction
import app.poi.usecase.RouteDetailPair
import app.route.ui.ErrorDialogViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class MyPoiViewModel(myPoiUseCase: RouteDetailPair) : ViewModel() {
    val myPoiUseCase: RouteDetailPair
    val eventQueue: ErrorDialogViewModel
    val foldersState: MutableStateFlow<List<MyPoiFolder>>
    val folders: StateFlow<List<MyPoiFolder>>
    val isProcessing: LiveData<Boolean>

    init {
        this.myPoiUseCase = myPoiUseCase
        this.eventQueue = ErrorDialogViewModel()
        // Each status value is passed through DiagramHistoryFunction(1) and cast to Boolean, so a
        // result that is not Boolean throws ClassCastException.
        this.isProcessing = this.eventQueue.status.map { DiagramHistoryFunction(1)(it) as Boolean }
        // Must be assigned before the collection below starts, since every success writes to it.
        // It starts empty, so folders reports an empty list until the first success.
        this.foldersState = MutableStateFlow(emptyList())
        this.folders = this.foldersState.asStateFlow()
        // Publishes each loaded folder list; a failure shows an error that can retry the fetch
        this.myPoiUseCase.primary().observeMyPoiFolders().onEach { result ->
            if (result is ApiResult.SuccessResult) {
                this.eventQueue.showLoading()
                this.foldersState.value = result.data
            } else {
                if (result !is ApiResult.ErrorResult) {
                    // Only success and error results are handled here; any other ApiResult subtype
                    // throws instead of being ignored.
                    throw NoWhenBranchMatchedException()
                }
                this.eventQueue.showErrorDialog(listener = MyPoiRefreshAction(this))
            }
        }.launchIn(viewModelScope)
    }
}
