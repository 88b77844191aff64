/*
 * Loads line operation data for a detail screen and turns it into a grouped display list plus
 * one-off screen events. At construction the view model first subscribes to the line operation
 * flow. Then, by input kind, it either shows the loading indicator and starts a fetch, or groups a
 * supplied list right away. A non-empty success is flattened, grouped and published on the
 * replaying events flow, while an empty success or an error becomes an error dialog whose
 * dismissal sends DismissEvent. The notification button chooses between two events based on the
 * member state.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import coroutine.liveDataContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.minoto.FetchLineOperationSuspend
import app.diagram3.ItemPair
import app.nav.asUiLiveData
import app.usecase.TwinSource
import app.activity.ApiResult
import app.route4.InductionFunction
import app.route4.Route
import app.style.TextValue
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class MinoToDetailViewModel @AssistedInject constructor(
    val lineOperationUseCase: ItemPair,
    private val memberStateUseCase: TwinSource,
    @Assisted val input: MinoToDetailInputArg
) : ViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory :
        ParameterizedViewModelFactory<MinoToDetailViewModel, MinoToDetailInputArg>

    sealed interface Event {
        object NotificationAlreadyEnabledEvent : Event
        data class ToWebView(val type: Route) : Event
        object DismissEvent : Event
        data class ShowErrorDialog(val uiModel: ErrorDialogUiModel) : Event
        data class DetourRouteDecided(val unUseSectionList: List<RouteUnUseSection>) : Event
    }

    companion object : ViewModelFactoryProvider<AssistedFactory, MinoToDetailInputArg>

    /**
     * With replay of 1, a collector that subscribes late, such as hasCheckedItem or a recreated
     * screen, still gets the latest list model at once.
     */
    val mutableEvents = MutableSharedFlow<MinoToUiModel>(replay = 1)
    val events: SharedFlow<MinoToUiModel> = mutableEvents.asSharedFlow()

    // True when any information item in the displayed list is selected
    val hasCheckedItem: LiveData<Boolean> = events.map { uiModel ->
        uiModel.displayList.any { displayLink ->
            displayLink.informationList.any { it.checked }
        }
    }.asUiLiveData(liveDataContext())

    /**
     * This flow has no replay, so an Event emitted while nothing is collecting is lost rather than
     * held for later.
     */
    val mutableUiState = MutableSharedFlow<Event>()
    val uiState: SharedFlow<Event> = mutableUiState

    val snackbarState = ErrorDialogViewModel()

    init {
        // Collection is set up here, before the input-specific branch below starts any fetch, and
        // it runs until viewModelScope is cancelled.
        lineOperationUseCase.first().observeLineOperation()
            .onEach { result ->
                // A result has arrived, so the loading state ends
                snackbarState.hide()
                when (result) {
                    is ApiResult.SuccessResult -> {
                        // A success with no data is treated as an error, using common_apperror_3
                        // instead of the common_apperror_1 used for an ErrorResult.
                        if (result.data.isEmpty()) {
                            val error = ErrorDialogUiModel(
                                message = TextValue.stringResource(R.string.common_apperror_3),
                                cancelOrButtonClickAction = {
                                    viewModelScope.launch {
                                        emitEvent(Event.DismissEvent)
                                    }
                                }
                            )
                            emitEvent(Event.ShowErrorDialog(error))
                        } else {
                            // The entries of every line operation are concatenated in order, so
                            // two operations with 2 and 3 entries give one list of 5 before
                            // grouping.
                            val all = ArrayList<MinoTo>()
                            result.data.forEach { lineOperation ->
                                all.addAll(lineOperation.minoToList)
                            }
                            val displayList = MinoToUiModel.groupMinoTo(all)
                            mutableEvents.emit(MinoToUiModel(displayList))
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        val error = ErrorDialogUiModel(
                            message = TextValue.stringResource(R.string.common_apperror_1),
                            cancelOrButtonClickAction = {
                                viewModelScope.launch {
                                    emitEvent(Event.DismissEvent)
                                }
                            }
                        )
                        emitEvent(Event.ShowErrorDialog(error))
                    }
                }
            }
            .launchIn(viewModelScope)

        // WithLine fetches by input.line.id and WithLineId fetches by input.linkId, and both show
        // loading first. Specified does no fetch: it hides the indicator and groups the list it
        // was given.
        when (input) {
            is MinoToDetailInputArg.WithLine -> {
                val lineId = input.line.id
                snackbarState.showLoading()
                viewModelScope.launch {
                    FetchLineOperationSuspend(this@MinoToDetailViewModel, lineId).run()
                }
            }

            is MinoToDetailInputArg.WithLineId -> {
                val linkId = input.linkId
                snackbarState.showLoading()
                viewModelScope.launch {
                    FetchLineOperationSuspend(this@MinoToDetailViewModel, linkId).run()
                }
            }
            is MinoToDetailInputArg.Specified -> {
                snackbarState.hide()
                // Emitting needs a coroutine because emit is a suspend call, even though this list
                // needs no loading.
                viewModelScope.launch {
                    val displayList =
                        MinoToUiModel.groupMinoTo(input.informationList)
                    mutableEvents.emit(
                        MinoToUiModel(
                            displayList
                        )
                    )
                }

            }
        }
    }

    /**
     * The member check runs in a coroutine, and exactly one of the two events is sent for each
     * click.
     */
    fun onClickNotificationSettingButton() {
        viewModelScope.launch {
            if (memberStateUseCase.primary.canUseFullFunctions()) {
                emitEvent(Event.NotificationAlreadyEnabledEvent)
            } else {
                // Members who cannot use full functions are sent to the member induction page for
                // the timetable operation push feature.
                val route = Route.MemberInduction(InductionFunction.TIMETABLE_OPERATION_PUSH)
                emitEvent(Event.ToWebView(route))
            }
        }
    }

    /**
     * The emit is launched in its own coroutine so callers, including the dialog callbacks, need
     * not suspend. Events sent this way are emitted in separate coroutines, so the order they
     * arrive in is not guaranteed.
     */
    fun emitEvent(event: Event) {
        viewModelScope.launch {
            mutableUiState.emit(event)
        }
    }
}
