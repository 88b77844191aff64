/*
 * Holds the state behind the diagram register top screen: an autocomplete result combined with the
 * current query, and one nullable state per section (my stations, history, nearby stations, nearby
 * bus stops). init subscribes to the use case flows and writes each result into its state, while
 * fetch resets the section states to null and starts new loads, loading the member-only ones only
 * when shouldShowMemberFunction is true. Each state is exposed as LiveData with nulls filtered
 * out, so a reset sends nothing to the screen and the last shown value stays until a new result
 * arrives. All four section states are also combined and passed to SetupLoadingContinuation on
 * every change.
 */
package app.diagram.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram4.DiagramRegisterTopParameter
import app.diagram3.DiagramHistoryUseCase
import app.diagram3.MyStationUseCase
import viewmodel.uiScope
import app.nav.asUiLiveData
import app.poi.usecase.AroundPoiUseCase
import app.poi.usecase.AutoCompleteUseCase
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.ui.routemodel.AroundPoiResult
import app.ui.routemodel.DiagramTab
import app.ui.routemodel.DiagramHistoryListUiModel
import app.ui.routemodel.NodeAutoCompleteResult
import app.ui.routemodel.NodeAutoCompleteResultUiModel
import app.usecase.MemberStatusSource
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DiagramRegisterTopViewModel(
    val autoCompleteUseCase: AutoCompleteUseCase,
    val myStationUseCase: MyStationUseCase,
    val diagramHistoryUseCase: DiagramHistoryUseCase,
    val aroundPoiUseCase: AroundPoiUseCase,
    val memberUseCaseOutput: MemberStatusSource,
    val topParameter: DiagramRegisterTopParameter
) : ViewModel() {
    interface ViewModelFactory : ParameterizedViewModelFactory<DiagramRegisterTopViewModel, DiagramRegisterTopParameter>

    companion object : ViewModelFactoryProvider<ViewModelFactory, DiagramRegisterTopParameter>

    @JvmField
    val searchState: ErrorDialogViewModel =
        ErrorDialogViewModel()

    /**
     * Stays null until the first autocomplete result arrives; the LiveData below filters it out,
     * but shouldShowAutoComplete reads it unfiltered.
     */
    val autoCompleteResult = MutableStateFlow<NodeAutoCompleteResult?>(null)

    val getQuery = MutableStateFlow("")
    /**
     * Starts emitting only after the first non-null result, then again on every new result or
     * query change.
     */
    val autoCompleteResultUiModel: LiveData<NodeAutoCompleteResultUiModel> = combine(
        autoCompleteResult.filterNotNull(), getQuery
    ) { result, query ->
        NodeAutoCompleteResultUiModel(result, query)
    }.asUiLiveData(uiScope())

    /**
     * Starts at once because the result is not filtered. For example, a null result with an empty
     * query gives false, a query "a" gives true, and a Success with two nodes and an empty query
     * gives true; an Error counts only through the query.
     */
    @JvmField
    val shouldShowAutoComplete: LiveData<Boolean> =
        combine(autoCompleteResult, getQuery) { result, query ->
            val isNotEmptySearchResult = (result as? NodeAutoCompleteResult.Success)?.nodeList?.isNotEmpty() == true
            val isNotEmptyQuery = query.isNotEmpty()
            isNotEmptySearchResult || isNotEmptyQuery
        }.asUiLiveData(uiScope())

    /**
     * Null means not loaded since the last fetch; that case never reaches the screen.
     */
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
     * aroundPoiNetworkInfo is shared by the station and bus stop observers and by the single
     * nearby fetch in fetch.
     */
    val myStationNetworkInfo = Placeholder()
    val aroundPoiNetworkInfo = Placeholder()
    val diagramHistoryNetworkInfo = Placeholder()

    init {
        // The success data is cast without checking, so a list with another element type fails
        // only when an element is read.
        autoCompleteUseCase.observeNodeResults()
            .onEach { result ->
                // Any failure is shown as the one "not found" message.
                @Suppress("UNCHECKED_CAST")
                autoCompleteResult.value = when (result) {
                    is ApiResult.SuccessResult<*> -> NodeAutoCompleteResult.Success(result.data as List<Poi.CategorizedPoi>)
                    else -> NodeAutoCompleteResult.Error(TextValue.ResourceText(2131951841))
                }
            }
            .launchIn(viewModelScope)

        myStationUseCase.observeMyStationList(myStationNetworkInfo)
            .onEach {
                // A failure is shown as Exception with the same message as the tab top. Idle and
                // Loading are never set in this class.
                @Suppress("UNCHECKED_CAST")
                myStationState.value = when (it) {
                    is ApiResult.SuccessResult -> LoadState.Success(myStationList = it.data as List<MyStation>)
                    is ApiResult.ErrorResult -> LoadState.Exception(TextValue.ResourceText(2131951841))
                }
            }
            .launchIn(viewModelScope)

        diagramHistoryUseCase.observeLoadOrderByTimeResult(diagramHistoryNetworkInfo)
            .onEach {
                // The member type is read at each emission, so the model reflects the member
                // status when the result arrives, not when the fetch started; failures pass
                // through map unchanged.
                diagramHistoryState.value = it.map { list -> DiagramHistoryListUiModel.create(list, memberUseCaseOutput.getMemberType()) }
            }
            .launchIn(viewModelScope)

        aroundPoiUseCase.observeAroundStationResult(aroundPoiNetworkInfo)
            .onEach {
                updateAroundPoi(it, DiagramTab.STATION)
            }
            .launchIn(viewModelScope)

        aroundPoiUseCase.observeAroundBusStopResult(aroundPoiNetworkInfo)
            .onEach {
                updateAroundPoi(it, DiagramTab.BUS_STOP)
            }
            .launchIn(viewModelScope)

        // Every input is a StateFlow with a value, so this runs right away and then on each
        // change, including the null resets made by fetch.
        combine(
            myStationState,
            diagramHistoryState,
            aroundStationState,
            aroundBusStopState,
            SetupLoadingContinuation(this, null) as suspend (LoadState?, ApiResult<DiagramHistoryListUiModel>?, AroundPoiResult?, AroundPoiResult?) -> Unit,
        ).launchIn(viewModelScope)
    }

    /**
     * The states are reset before the loads are launched, so stale results are cleared before any
     * new one lands. The nearby fetch always runs; when shouldShowMemberFunction is false, the my
     * station and history states stay null after this call.
     */
    fun fetch() {
        searchState.hide()
        diagramHistoryState.value = null
        myStationState.value = null
        aroundStationState.value = null
        aroundBusStopState.value = null
        viewModelScope.launch {
            // A single call feeds both the nearby station and the nearby bus stop observers, since
            // both watch aroundPoiNetworkInfo.
            aroundPoiUseCase.fetchAroundPoiWithCurrentLocation(aroundPoiNetworkInfo)
        }
        if (topParameter.shouldShowMemberFunction) {
            viewModelScope.launch {
                myStationUseCase.fetch(myStationNetworkInfo, false)
            }
            viewModelScope.launch {
                diagramHistoryUseCase.loadOrderByTime(diagramHistoryNetworkInfo)
            }
        }
    }

    /**
     * The type picks which state receives the result. The when is exhaustive over DiagramTab,
     * so adding a new type requires a branch here.
     */
    fun updateAroundPoi(result: ApiResult<AroundPoiList>, type: DiagramTab) {
        val state = when (type) {
            DiagramTab.STATION -> aroundStationState
            DiagramTab.BUS_STOP -> aroundBusStopState
        }
        // The type is also passed to create, so each result carries the tab it was loaded for.
        state.value = AroundPoiResult.create(result, type)
    }

    sealed class LoadState {
        object Idle : LoadState()
        object Loading : LoadState()
        data class Success(val myStationList: List<MyStation>) : LoadState()
        data class Exception(val errorMessage: TextValue) : LoadState()
    }
}
