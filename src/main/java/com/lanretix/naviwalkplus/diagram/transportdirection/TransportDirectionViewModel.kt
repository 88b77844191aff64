/*
 * Loads the transport lines at a node and shows them as a list, which can be narrowed to one rail,
 * and reports the outcome of registering a countdown. In init, one collector turns each
 * transport-line result into either a new list state or a network-error dialog. A second collector
 * turns insert results into a thank-you message or a failure dialog, and then the first fetch is
 * launched. reload and addCountdown only start work, and their outcomes reach the UI through those
 * collectors and the exposed flows. All coroutines run in viewModelScope and are cancelled when
 * the ViewModel is cleared.
 */
package com.lanretix.naviwalkplus.diagram.transportdirection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.ui.routemodel.TransportDirectionUiModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.belnelor.FragmentParams
import app.style.TextValue
import app.diagram3.ScreenPair
import app.diagram3.TransportLineUseCase
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import viewmodel.uiScope

class TransportDirectionViewModel(
    private val transportLineUseCase: TransportLineUseCase,
    private val norvoRioUseCase: ScreenPair,
    val inputArg: TransportDirectionInputArg,
) : ViewModel() {

    val loadingState = ErrorDialogViewModel()

    val withBottomNavigation: Boolean = inputArg.withBottomNavigation

    /**
     * True for every input except TransportDirectionInputArg.FromWidget.
     */
    val isNotRailInput: Boolean = inputArg !is TransportDirectionInputArg.FromWidget

    private val linesState: MutableStateFlow<TransportDirectionUiModel?> =
        MutableStateFlow(null)

    /**
     * Starts as null, so observers receive nothing until the first successful load, and each later
     * success replaces the value.
     */
    val lines: LiveData<TransportDirectionUiModel> = linesState
        .filterNotNull()
        .asUiLiveData(uiScope())

    /**
     * These shared flows have no replay or buffer, so an event emitted while no collector is
     * subscribed is dropped, and emit suspends until the current subscribers take it.
     */
    private val notificationChannel = MutableSharedFlow<FragmentParams>()
    val notificationFlow: SharedFlow<FragmentParams> = notificationChannel.asSharedFlow()

    private val errorChannel = MutableSharedFlow<DialogUiModel>()
    val errorFlow: SharedFlow<DialogUiModel> = errorChannel.asSharedFlow()

    private val failureDialogChannel = MutableSharedFlow<ErrorDialogUiModel>()
    val failureDialogFlow: SharedFlow<ErrorDialogUiModel> = failureDialogChannel.asSharedFlow()

    private val cancelChannel = MutableSharedFlow<Unit>()
    val cancelFlow: SharedFlow<Unit> = cancelChannel.asSharedFlow()

    /**
     * Emits on the same stream that the network-error dialog's buttons use, so collectors of
     * cancelFlow cannot tell the two sources apart.
     */
    suspend fun emitCancel() = cancelChannel.emit(Unit)

    /**
     * The same instance is passed to observeTransportLine and to every fetchTransportLine call in
     * this class.
     */
    private val linksCollector = Placeholder()

    init {
        transportLineUseCase.observeTransportLine(linksCollector)
            .onEach { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        // Example: with railId R1, a link with diagramParam.linkId A and direction
                        // ids R1 and B is kept. A link with no diagramParam and a null direction
                        // list has no ids and is dropped. Any other input keeps every link.
                        val links = result.data.links.let {
                            // Only the links whose own or direction link ids include the requested rail
                            if (inputArg is TransportDirectionInputArg.RailSpecified && inputArg.railId != null) {
                                it.filter { link ->
                                    val linkIds = listOfNotNull(link.diagramParam?.linkId)
                                    val directionIds = link.linkDirectionList?.map { listItem -> listItem.linkId } ?: emptyList()
                                    (directionIds + linkIds).contains(inputArg.railId)
                                }
                            } else {
                                it
                            }
                        }
                        linesState.value = TransportDirectionUiModel.fromLinkList(links)
                        loadingState.showLoading()
                    }
                    is ApiResult.ErrorResult -> {
                        // One lambda serves both the close button and dialog dismissal; it
                        // launches a coroutine because the callback is not a suspend function, and
                        // it emits the same signal as emitCancel.
                        val cancelAction: (Any?) -> Unit = {
                            viewModelScope.launch {
                                cancelChannel.emit(Unit)
                            }
                        }
                        errorChannel.emit(
                            DialogUiModel(
                                messageText = TextValue.ResourceText(R.string.dialog_message_network_error),
                                positiveButtonRes = R.string.dialog_button_close,
                                positiveButtonAction = cancelAction,
                                titleText = TextValue.resource(R.string.dialog_title_secrecy_page_network_error),
                                cancelAction = cancelAction
                            )
                        )
                    }
                }
            }.launchIn(viewModelScope)

        // Success emits only a notification message and failure emits only a failure dialog.
        // Neither changes `lines`.
        // The insert's result arrives on the use case's delete-result stream (the repository's
        // insert flow).
        norvoRioUseCase.first().observeDeleteResult().onEach { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    notificationChannel.emit(
                        FragmentParams(R.string.dialog_message_thank_you_for_opinion_arrive)
                    )
                }
                is ApiResult.ErrorResult -> {
                    failureDialogChannel.emit(
                        ErrorDialogUiModel(
                            message = TextValue.resource(R.string.dialog_description_failed_send_opinion),
                            buttonRes = R.string.dialog_button_close
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)

        // The initial fetch for the input node; later fetches come only from reload.
        viewModelScope.launch {
            transportLineUseCase.fetchTransportLine(inputArg.node.node, linksCollector)
        }
    }

    /**
     * Repeats the initial fetch; the new links or error arrive through the collector started in
     * init, not as a return value.
     */
    fun reload() {
        loadingState.hide()
        viewModelScope.launch {
            transportLineUseCase.fetchTransportLine(inputArg.node.node, linksCollector)
        }
    }

    /**
     * Registers the countdown of [source]; a null source (a line without diagram data) registers
     * nothing. The result comes back through the use case's insert result.
     */
    suspend fun addCountdown(source: NorvoRioSource?) {
        source ?: return
        norvoRioUseCase.second().insertAndDeleteOld(source)
    }

    /**
     * Factory contract parameterized by TransportDirectionInputArg, which the constructor needs as
     * inputArg; the companion object below is the provider of this contract.
     */
    interface ViewModelFactoryContract : ParameterizedViewModelFactory<TransportDirectionViewModel, TransportDirectionInputArg>

    companion object : ViewModelFactoryProvider<ViewModelFactoryContract, TransportDirectionInputArg>
}
