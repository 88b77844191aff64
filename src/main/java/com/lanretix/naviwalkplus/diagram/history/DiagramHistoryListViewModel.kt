/*
 * View model for the diagram history list, created through Dagger assisted injection, with the
 * navigation input supplied at runtime. Events are held in MutableSharedFlow channels, each paired
 * with the flow that the fragment collects. The channels themselves are public as well. On
 * creation it starts two collections over results from myStationUseCase and norvoRioUseCase and
 * passes each result to an observer that is given this view model.
 */
package com.lanretix.naviwalkplus.diagram.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramHistoryListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.activity.Placeholder
import app.diagram3.LinkPair
import app.belnelor.FragmentParams
import app.location.RegisterError
import app.navigation.MyStationRegisterObserver
import app.navigation.NorvoRioRegisterObserver
import app.route.ui.ErrorDialogUiModel
import app.diagram3.ModelPair
import app.diagram3.ScreenPair
import app.route.ui.ErrorDialogViewModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class DiagramHistoryListViewModel @AssistedInject constructor(
    val myStationUseCase: ModelPair,
    val norvoRioUseCase: ScreenPair,
    val diagramHistoryUseCase: LinkPair,
    @Assisted val input: DiagramHistoryListInputArg,
) : ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has received the
     * value, and a value emitted while nothing collects is lost.
     */
    val countdownChannel = MutableSharedFlow<Unit>()
    val countdownFlow = countdownChannel

    val refreshChannel = MutableSharedFlow<Unit>()
    val refreshFlow = refreshChannel.asSharedFlow()

    val detailChannel = MutableSharedFlow<Unit>()
    val detailFlow = detailChannel.asSharedFlow()

    val deleteChannel = MutableSharedFlow<FragmentParams>()
    val deleteFlow = deleteChannel.asSharedFlow()

    val editChannel = MutableSharedFlow<MyStationListInputArg>()
    val editFlow = editChannel.asSharedFlow()

    val backChannel = MutableSharedFlow<RegisterError.MyStationRegisterError>()
    val backFlow = backChannel.asSharedFlow()

    val stateFlow = MutableSharedFlow<Unit>().asSharedFlow()

    val reloadChannel = MutableSharedFlow<ErrorDialogUiModel>()
    val reloadFlow = reloadChannel.asSharedFlow()

    /**
     * Starts in IdleStatus; no code in this class changes it.
     */
    val stateHolder = ErrorDialogViewModel(ErrorDialogViewModel.Status.IdleStatus)

    /**
     * Passed to observeRegisterResult when the my-station collection starts in init.
     */
    val asyncDispatcher = Placeholder()

    /**
     * Read once at construction, so it stays fixed for the life of the view model.
     */
    val withBottomNavigation = input.withBottomNavigation

    /**
     * Both collections run in viewModelScope, so they outlive view recreation and stop when the
     * view model is cleared. Each result goes to its observer, which picks the event to emit.
     */
    init {
        myStationUseCase.first()
            .observeRegisterResult(asyncDispatcher)
            .onEach {
                // A new observer is constructed for every result rather than reused.
                MyStationRegisterObserver(this).observe(it)
            }
            .launchIn(viewModelScope)
        norvoRioUseCase.first()
            .observeInsertResult()
            .onEach {
                NorvoRioRegisterObserver(this).observe(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Supplies createFactory, which the fragment calls with the injected factory and args.input.
     */
    companion object : ViewModelFactoryProvider<ViewModelFactory, DiagramHistoryListInputArg> {
    }

    /**
     * Dagger provides the implementation; the three use cases come from the graph, and only the
     * input argument is passed at creation.
     */
    @AssistedFactory
    interface ViewModelFactory : ParameterizedViewModelFactory<DiagramHistoryListViewModel, DiagramHistoryListInputArg>
}
