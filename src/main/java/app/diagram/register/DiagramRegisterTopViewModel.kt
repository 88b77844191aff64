package app.diagram.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram4.DiagramRegisterTopParameter
import app.diagram.usecase.DiagramHistoryUseCase
import app.diagram.usecase.DiagramMyStationUseCase
import viewmodel.uiScope
import app.nav.asUiLiveData
import app.poi.usecase.AroundPoiUseCase
import app.poi.usecase.AutoCompleteUseCase
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.ui.routemodel.AroundPoiResult
import app.ui.routemodel.AroundPoiType
import app.ui.routemodel.DiagramHistoryListUiModel
import app.ui.routemodel.NodeAutoCompleteResult
import app.ui.routemodel.NodeAutoCompleteResultUiModel
import app.usecase.MemberStatusSource
import app.util.flow.reset
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Each state flow starts as null, meaning nothing has loaded yet. filterNotNull keeps the matching
 * LiveData from emitting until a real value arrives.
 */
class DiagramRegisterTopViewModel(
    val autoCompleteUseCase: AutoCompleteUseCase,
    val myStationUseCase: DiagramMyStationUseCase,
    val diagramHistoryUseCase: DiagramHistoryUseCase,
    val aroundPoiUseCase: AroundPoiUseCase,
    val memberUseCaseOutput: MemberStatusSource,
    val topParameter: DiagramRegisterTopParameter
) : ViewModel() {
    interface ViewModelFactory : ParameterizedViewModelFactory<DiagramRegisterTopViewModel, DiagramRegisterTopParameter>

    companion object : ViewModelFactoryProvider<ViewModelFactory, DiagramRegisterTopParameter>

    val errorDialogViewModel: ErrorDialogViewModel =
        ErrorDialogViewModel()

    val autoCompleteResult = MutableStateFlow<NodeAutoCompleteResult?>(null)

    val getQuery = MutableStateFlow("")
    /**
     * combine waits for the first non-null result, so typing alone emits nothing until an
     * autocomplete result exists.
     */
    val autoCompleteResultUiModel: LiveData<NodeAutoCompleteResultUiModel> = combine(
        autoCompleteResult.filterNotNull(), getQuery
    ) { result, query ->
        NodeAutoCompleteResultUiModel(result, query)
    }.asUiLiveData(uiScope())

    /**
     * True when the result is a success with at least one node, or when the query is non-empty. A
     * null or error result with an empty query gives false; any result with query "a" gives true.
     */
    val shouldShowAutoComplete: LiveData<Boolean> =
        combine(autoCompleteResult, getQuery) { result, query ->
            val isNotEmptySearchResult = (result as? NodeAutoCompleteResult.Success)?.nodeList?.isNotEmpty() == true
            val isNotEmptyQuery = query.isNotEmpty()
            isNotEmptySearchResult || isNotEmptyQuery
        }.asUiLiveData(uiScope())

    val myStationState = MutableStateFlow<LoadState?>(null)
    val myStationUiModel: LiveData<LoadState> = myStationState.filterNotNull().asUiLiveData(uiScope())

    val diagramHistoryState = MutableStateFlow<ApiResult<DiagramHistoryListUiModel>?>(null)
    val diagramHistoryUiModel: LiveData<ApiResult<DiagramHistoryListUiModel>> =
        diagramHistoryState.filterNotNull().asUiLiveData(uiScope())

    val aroundStationState = MutableStateFlow<AroundPoiResult?>(null)
    val aroundStationUiModel: LiveData<AroundPoiResult> = aroundStationState.filterNotNull().asUiLiveData(uiScope())

    val aroundBusStopState = MutableStateFlow<AroundPoiResult?>(null)
    val aroundBusStopUiModel: LiveData<AroundPoiResult> = aroundBusStopState.filterNotNull().asUiLiveData(uiScope())

    /**
     * Station and bus-stop flows and their fetch share this one placeholder.
     */
    val myStationNetworkInfo = Placeholder()
    val aroundPoiNetworkInfo = Placeholder()
    val diagramHistoryNetworkInfo = Placeholder()

    /**
     * These subscriptions last as long as viewModelScope, so they outlive the fragment's view.
     * fetch only triggers new requests.
     */
    init {
        autoCompleteUseCase.output.autoCompleteResultFlow()
            .onEach { result ->
                autoCompleteResult.value = result
            }
            .launchIn(viewModelScope)

        myStationUseCase.output.myStationFlow(myStationNetworkInfo)
            .onEach {
                // Every emission is wrapped as Success. Idle, Loading and Exception are never set
                // in this class.
                myStationState.value = LoadState.Success(myStationList = it)
            }
            .launchIn(viewModelScope)

        diagramHistoryUseCase.output.historyFlow(diagramHistoryNetworkInfo)
            .onEach {
                diagramHistoryState.value = it
            }
            .launchIn(viewModelScope)

        aroundPoiUseCase.output.aroundStationFlow(aroundPoiNetworkInfo)
            .onEach {
                updateAroundPoi(it, AroundPoiType.AROUND_STATION)
            }
            .launchIn(viewModelScope)

        aroundPoiUseCase.output.aroundBusStopFlow(aroundPoiNetworkInfo)
            .onEach {
                updateAroundPoi(it, AroundPoiType.AROUND_BUS_STOP)
            }
            .launchIn(viewModelScope)

        combine(
            myStationState,
            diagramHistoryState,
            aroundStationState,
            aroundBusStopState,
        ) { _, _, _, _ -> }
            .launchIn(viewModelScope)
    }

    /**
     * States are reset before the requests launch, so a fast response is not overwritten by the
     * reset.
     */
    fun fetch() {
        errorDialogViewModel.hide()
        diagramHistoryState.reset()
        myStationState.reset()
        aroundStationState.reset()
        aroundBusStopState.reset()
        viewModelScope.launch {
            aroundPoiUseCase.input.fetch(aroundPoiNetworkInfo)
        }
        // Member data is requested only when the screen shows member sections.
        if (topParameter.shouldShowMemberFunction) {
            viewModelScope.launch {
                myStationUseCase.input.fetch(myStationNetworkInfo)
            }
            viewModelScope.launch {
                diagramHistoryUseCase.input.fetch(diagramHistoryNetworkInfo)
            }
        }
    }

    /**
     * The type picks which state receives the result. The when is exhaustive over AroundPoiType,
     * so adding a new type requires a branch here.
     */
    fun updateAroundPoi(result: ApiResult<AroundPoiList>, type: AroundPoiType) {
        val state = when (type) {
            AroundPoiType.AROUND_STATION -> aroundStationState
            AroundPoiType.AROUND_BUS_STOP -> aroundBusStopState
        }
        state.value = AroundPoiResult.create(result, type)
    }

    sealed class LoadState {
        object Idle : LoadState()
        object Loading : LoadState()
        data class Success(val myStationList: List<MyStation>) : LoadState()
        data class Exception(val errorMessage: TextValue) : LoadState()
    }
}
