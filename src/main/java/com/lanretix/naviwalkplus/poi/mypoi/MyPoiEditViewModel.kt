/*
 * Holds the state of the My POI edit screen, starting from the POI carried in the input argument.
 * The init block subscribes, for the ViewModel's lifetime, to three use-case streams: the folder
 * list, the register result and the delete result. Folder results fill in a missing folder on the
 * POI and publish the list, which uiModel pairs with the current POI. Register and delete results
 * become map events on success and dialog models on failure. The visibility values isLoading and
 * isEditable are derived from the shared loadingState status. uiModel emits nothing until the
 * first folder list arrives, because combine needs a value from both sources.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import app.homeoffice.HomeOfficeEditLoadAction
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.map.presenter.ItemPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import failure.ApiRequestFailureType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.poi.model.PoiItem
import app.activity.ApiResult
import app.activity.Placeholder
import app.style.TextValue
import app.poi.usecase.RouteDetailPair
import com.lanretix.naviwalkplus.poi.R

/**
 * マイPOI編集画面の状態を保持・配信します
 */
@StabilityInferred(parameters = 0)
class MyPoiEditViewModel @AssistedInject constructor(
    val useCase: RouteDetailPair,
    val embeddableMapUseCase: ItemPair,
    @Assisted val input: MyPoiEditInputArg
) : ViewModel() {

    /**
     * The use cases come from injection, while the input argument is supplied at creation through
     * the assisted Factory.
     */
    companion object : ViewModelFactoryProvider<Factory, MyPoiEditInputArg>

    @AssistedFactory
    interface Factory : ParameterizedViewModelFactory<MyPoiEditViewModel, MyPoiEditInputArg>

    /**
     * ローディング状態
     */
    val loadingState = ErrorDialogViewModel()

    /**
     * The complete button (the binding's first) shows while no Web API request is running.
     */
    val isLoading: LiveData<Boolean> = loadingState.status.map { it !is ErrorDialogViewModel.Status.LoadingStatus }

    /**
     * The delete button (the binding's second) shows for a registered spot being edited, while no
     * request is running.
     */
    val isEditable: LiveData<Boolean> = loadingState.status.map { it is ErrorDialogViewModel.Status.IdleStatus && input.screenType is MyPoiEditScreenType.Edit }

    /**
     * 編集中のPOI
     */
    val poiState = MutableStateFlow(input.screenType.retrieveMyPoi())

    /**
     * フォルダ一覧の取得イベント
     */
    private val folderSelectedEvents = MutableSharedFlow<List<MyPoiFolder>>()

    /**
     * 編集画面イベント
     */
    val uiModel: Flow<Pair<MyPoi, List<MyPoiFolder>>> =
        poiState.combine(folderSelectedEvents, ::Pair)

    /**
     * メッセージイベント
     */
    private val messageEvents = MutableSharedFlow<DialogUiModel>()

    /**
     * メッセージ表示イベント
     */
    val messages: SharedFlow<DialogUiModel> = messageEvents.asSharedFlow()

    /**
     * マップイベント
     */
    val mapEvents = MutableSharedFlow<PoiItem>()

    /**
     * マップ表示イベント
     */
    val mapState: SharedFlow<PoiItem> = mapEvents.asSharedFlow()

    /**
     * 表示画面種別イベント
     */
    val screenTypeEvents = MutableSharedFlow<MyPoiScreenType>()

    /**
     * 表示画面種別表示イベント
     */
    val screenTypeState: SharedFlow<MyPoiScreenType> = screenTypeEvents.asSharedFlow()

    /**
     * Handed to observeDeleteMyPoiResult when the delete stream is subscribed in init.
     */
    val folderRefreshBus = Placeholder()

    /**
     * Each subscription is launched in viewModelScope, so it stops when the ViewModel is cleared;
     * the shared flows it emits to have no replay, so an event emitted while nothing collects is
     * lost.
     */
    init {
        // フォルダ一覧の取得結果。フォルダが未設定なら先頭のフォルダを設定する
        useCase.primary().observeMyPoiFolders()
            .onEach { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        loadingState.showLoading()

                        val value = poiState.value
                        // Both id and name are replaced with the first folder's when either is
                        // empty, so this path needs at least one folder in the list; a POI that
                        // already has both keeps them even if that folder is absent from the list.
                        if (value.folderId.value.isEmpty() || value.folderName.value.isEmpty()) {
                            poiState.value = poiState.value.copy(
                                folderId = result.data[0].id,
                                folderName = result.data[0].name,
                            )
                        }
                        // Emitted after poiState is updated, so the first pair that uiModel
                        // produces already carries the filled-in folder.
                        folderSelectedEvents.emit(result.data)
                    }
                    is ApiResult.ErrorResult -> {
                        // The dialog's button fetches the folder list again.
                        loadingState.showErrorDialog(listener = HomeOfficeEditLoadAction(this@MyPoiEditViewModel))
                    }
                }
            }
            .launchIn(viewModelScope)

        // 登録結果
        useCase.primary().observeRegisterMyPoiResult()
            .onEach { result ->
                loadingState.showLoading()

                when (result) {
                    is ApiResult.SuccessResult -> {
                        mapEvents.emit(PoiItem.Registered(result.data))
                    }
                    is ApiResult.ErrorResult -> {
                        // Only a ServerError supplies a server message and a reason; any other
                        // failure gets the default text and a message-only dialog.
                        val error = result.exception as? ApiRequestFailureType.ServerError
                        val message = error?.serverMessage
                        val text: TextValue = if (message == null) {
                            TextValue.ResourceText(R.string.myrtb_error_default)
                        } else {
                            TextValue.raw(message)
                        }
                        messageEvents.emit(
                            when (error?.reason) {
                                // For OVER_LIMIT the positive button switches to the Empty screen
                                // type; the emit runs in a coroutine launched in viewModelScope
                                // from the button action.
                                ApiRequestFailureType.ServerError.Reason.OVER_LIMIT -> {
                                    DialogUiModel(
                                        messageText = text,
                                        positiveButtonRes = R.string.setting_poi_diet_btn,
                                        positiveButtonAction = {
                                            viewModelScope.launch {
                                                screenTypeEvents.emit(MyPoiScreenType.Empty)
                                            }
                                        },
                                        negativeButtonRes = R.string.global_close,
                                    )
                                }
                                else -> {
                                    // Any other reason, or a failure that is not a ServerError,
                                    // gets a dialog with only the message.
                                    DialogUiModel(
                                        messageText = text
                                    )
                                }
                            }
                        )
                    }
                }
            }
            .launchIn(viewModelScope)

        // 削除結果
        useCase.primary().observeDeleteMyPoiResult(folderRefreshBus)
            .onEach { result ->
                loadingState.showLoading()

                when (result) {
                    is ApiResult.SuccessResult -> {
                        // A successful delete is sent to mapEvents as PoiItem.Deleted, in the same
                        // way registration sends PoiItem.Registered.
                        mapEvents.emit(PoiItem.Deleted(result.data))
                    }
                    is ApiResult.ErrorResult -> {
                        // Same fallback as registration, with its own default text, but with no
                        // reason check, so every delete failure shows a message-only dialog.
                        val message = (result.exception as? ApiRequestFailureType.ServerError)?.serverMessage
                        val text: TextValue = if (message == null) {
                            TextValue.ResourceText(R.string.myrtb_error_default_del)
                        } else {
                            TextValue.raw(message)
                        }
                        messageEvents.emit(DialogUiModel(
                            messageText = text
                        ))
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
