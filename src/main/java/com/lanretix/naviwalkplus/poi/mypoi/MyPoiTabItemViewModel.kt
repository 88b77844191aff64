/*
 * Holds the state of a single My POI folder tab. On creation it starts three flows from the use
 * case's primary() source in viewModelScope: one loads the folder named by the input argument, one
 * watches update results, and one watches deletions tied to deleteRequest. The folder lives in
 * folderState, which each load replaces and each successful delete trims, and the UI reads it
 * through folderFlow. Failures reach the UI as DialogUiModel values on pageEvents or through
 * loadingState.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiTabItemInputArg
import app.activity.ApiResult
import app.activity.Placeholder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.route.ui.DialogUiModel
import app.cyralio.NavResult
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import app.route.ui.ErrorDialogViewModel
import app.location.RegisterError
import app.usecase.StateSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.style.TextValue
import app.poi.usecase.RouteDetailPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.poi.R

class MyPoiTabItemViewModel @AssistedInject constructor(
    val myPoiUseCase: RouteDetailPair,
    val poiSearchHistoryUseCase: StateSource,
    @Assisted inputArg: MyPoiTabItemInputArg
) : ViewModel() {

    /**
     * Dagger generates this factory so the per-tab MyPoiTabItemInputArg can be supplied at
     * creation while the use cases are injected.
     */
    @AssistedFactory
    fun interface MyPoiTabItemViewModelAssistedFactory :
        ParameterizedViewModelFactory<MyPoiTabItemViewModel, MyPoiTabItemInputArg>

    val loadingState = ErrorDialogViewModel()

    // 対象の単一フォルダ
    private val folderState = MutableStateFlow<MyPoiFolder?>(null)

    /**
     * filterNotNull hides the initial null, so collectors receive nothing until the first
     * successful load.
     */
    val folderFlow = folderState.asStateFlow().filterNotNull()

    /**
     * These shared flows have no replay, so anything emitted while nothing is collecting is lost.
     */
    val pageEvents = MutableSharedFlow<DialogUiModel>()
    val pageEventsFlow = pageEvents.asSharedFlow()

    val dialogEvents = MutableSharedFlow<PoiResultParameter>()
    val dialogEventsFlow = dialogEvents.asSharedFlow()

    internal val deleteEvents = MutableSharedFlow<NavResult<BelneLorResultValue.SinglePoiValue>>()
    internal val deleteEventsFlow = deleteEvents.asSharedFlow()

    val messageEvents = MutableSharedFlow<MyPoiEditScreenType>()
    val messageEventsFlow = messageEvents.asSharedFlow()

    /**
     * This instance is handed to observeDeleteMyPoiResult in init, which links it to the delete
     * handling below.
     */
    val deleteRequest = Placeholder()

    val inputArg: MyPoiTabItemInputArg = inputArg

    init {
        // Each success replaces the whole folder. An error leaves the last loaded folder in place
        // and only shows the error dialog.
        myPoiUseCase.primary().observeFolderMyPois(inputArg.targetFolderId)
            .onEach { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        loadingState.showLoading()
                        folderState.value = result.data
                    }
                    is ApiResult.ErrorResult -> {
                        loadingState.showErrorDialog()
                    }
                }
            }
            .launchIn(viewModelScope)

        myPoiUseCase.primary().updateResults()
            .onEach { result ->
                loadingState.showLoading()
                // Only failures are reported, as a download error dialog; successful results emit
                // nothing on pageEvents.
                if (result is ApiResult.ErrorResult) {
                    pageEvents.emit(
                        DialogUiModel(
                            titleText = TextValue.fromResource(R.string.my_poi_download_dialog_title),
                            messageText = TextValue.ResourceText(R.string.my_poi_download_error)
                        )
                    )
                }
            }
            .launchIn(viewModelScope)

        myPoiUseCase.primary().observeDeleteMyPoiResult(deleteRequest)
            .onEach { result ->
                loadingState.showLoading()
                when (result) {
                    is ApiResult.SuccessResult -> {
                        // Drop the deleted entry from the folder currently shown
                        val folder = folderState.value ?: return@onEach
                        // A successful delete changes nothing if no folder has loaded yet or the
                        // folder's list is null.
                        val list = folder.myPoiList?.toMutableList() ?: return@onEach
                        // remove drops only the first entry equal to the deleted one. If nothing
                        // matches, the list stays the same but the folder is still reassigned.
                        list.remove(result.data)
                        // copy keeps every other field of the folder, so only the list changes.
                        folderState.value = folderState.value?.copy(
                            myPoiList = list
                        )
                    }
                    is ApiResult.ErrorResult -> {
                        // Only a RegisterError.Failure supplies its own text. Any other exception,
                        // or a null message, falls back to the generic unknown-error string.
                        val message = (result.exception as? RegisterError.Failure)?.message
                        pageEvents.emit(
                            DialogUiModel(
                                messageText = message?.let { TextValue.raw(it) }
                                    ?: TextValue.fromResource(R.string.error_message_unknown)
                            )
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The companion implements ViewModelFactoryProvider for the assisted factory and input type.
     */
    companion object :
        ViewModelFactoryProvider<MyPoiTabItemViewModelAssistedFactory, MyPoiTabItemInputArg>
}
