/*
 * Drives the POI search top screen by wiring use-case result streams into state flows. Its init
 * starts collectors for around-station and bus-stop results, suggestion results, history loads and
 * one home or office stream per HomeOfficeType, each launched in viewModelScope. The companion's
 * apply functions write results into those state flows, which the screen reads as filtered flows
 * or LiveData. Each user action (submitting text, choosing a category or choosing a POI) launches
 * a history insert. Without waiting for that insert, it sends an Effect chosen by whether the
 * search came from the map or from navigation.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.bridge.AnimationStability
import analytics.model.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.factory.AutoComplete
import app.factory.PoiHistory
import app.nav.asUiLiveData
import app.poi.searchtop.AroundPoiSearchBusStopCollector
import app.poi.searchtop.AroundPoiSearchStationCollector
import app.poi.searchtop.AutoCompleteResultCoroutine
import app.poi.searchtop.AutoCompleteSearchCollector
import app.poi.searchtop.AutoCompleteSearchResultCollector
import app.poi.searchtop.FetchAutocompleteCoroutine
import app.poi.searchtop.FetchHomeOfficeCoroutine
import app.poi.searchtop.HistoryLoadCollector
import app.poi.searchtop.HistoryMappingFlow
import app.poi.searchtop.ShouldShowAutoCompleteCoroutine
import app.poi.usecase.CoursePair
import app.poi.usecase.HomeOfficeSourcePair
import app.poi.usecase.LocationPair
import app.route.ui.ErrorDialogViewModel
import app.route4.Route
import app.style.TextValue
import app.ui.routemodel.AroundPoiResult
import app.ui.routemodel.AutoCompleteResult
import app.ui.routemodel.DiagramTab
import app.ui.routemodel.PoiAutoCompleteResultUiModel
import app.usecase.MemberStatusSource
import app.usecase.PoiSearchHistoryUseCaseProvider
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * POI検索トップ画面のViewModel。
 * 入力文字のサジェスト、周辺の駅・バス停、検索履歴、自宅・勤務先を扱い、選択の結果を Effect で画面へ送る。
 */
@Suppress("UNCHECKED_CAST")
class PoiSearchTopViewModel(
    autoCompleteUseCase: CoursePair,
    aroundPoiUseCase: LocationPair,
    poiSearchHistoryUseCase: PoiSearchHistoryUseCaseProvider,
    val memberStatusSource: MemberStatusSource,
    homeOfficeSourcePair: HomeOfficeSourcePair,
    @JvmField val searchType: PoiSearchTypeParameter,
    animationStability: AnimationStability,
    analytics: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analytics {

    /** 画面への一度きりの通知 */
    sealed interface Effect {
        /**
         * Sent for map searches; it carries the chosen result parameter.
         */
        data class ResultPicked(val poiResultParameter: PoiResultParameter) : Effect
        /**
         * Sent for navigation searches that still need a result list; the navigation search type
         * goes along with it.
         */
        data class ShowPoiResult(
            val parameter: PoiResultParameter,
            val searchType: PoiSearchTypeParameter.FromNavi,
        ) : Effect
        /**
         * Sent when a POI chosen during a navigation search goes straight back to the caller.
         */
        data class SetResult(
            val result: BelneLorResultValue,
            val searchType: PoiSearchTypeParameter.FromNavi,
        ) : Effect
        data class ShowPoiDetail(val inputArg: PoiDetailConfirmInputArg) : Effect
        data class ShowAddressList(val input: AddressListInputArg) : Effect
        data class RequestHomeOfficeRegistration(val target: HomeOfficeType) : Effect
        data class ShowMyPoiScreen(val memberAndScreenType: Pair<MemberType, MyPoiScreenType>) : Effect
        data class ToMemberInduction(val route: Route) : Effect
        data class ToWebViewEffect(val url: String) : Effect
        data class ShowMessage(val message: TextValue) : Effect
    }

    /** 一覧の固定項目。FragmentActionHandler は並び順 (ordinal) で処理を分ける。 */
    enum class ItemType {
        /**
         * In this order the ordinals run from 0 for CURRENT_LOCATION to 4 for ADDRESS.
         */
        CURRENT_LOCATION,
        MY_HOME,
        MY_OFFICE,
        MY_POI,
        ADDRESS,
    }

    /** PoiSearchTopViewModel を検索種別ごとに生成する */
    interface Factory {
        fun create(poiSearchTypeParameter: PoiSearchTypeParameter): PoiSearchTopViewModel
    }

    /**
     * The constructor parameters are kept as public Java fields under these names, and the observe
     * functions read the use cases from them.
     */
    @JvmField val autoCompleteUseCaseProvider: CoursePair = autoCompleteUseCase
    @JvmField val locationPair: LocationPair = aroundPoiUseCase
    @JvmField val historyUseCaseProvider: PoiSearchHistoryUseCaseProvider = poiSearchHistoryUseCase
    @JvmField val homeOfficeUseCaseProvider: HomeOfficeSourcePair = homeOfficeSourcePair

    /** 周辺POI検索の結果を振り分けるための呼び出しタグ */
    @JvmField val aroundPoiCallTag = Placeholder()

    /** 自宅・勤務先取得の結果を振り分けるための呼び出しタグ */
    @JvmField val homeOfficeDispatcher = Placeholder()

    /** 1文字からサジェストを検索するか。しない場合は2文字から。 */
    @JvmField val singleCharSearchEnabled: Boolean = false

    @JvmField val loadingState = ErrorDialogViewModel(ErrorDialogViewModel.Status.IdleStatus)

    /**
     * Starts empty. Every change re-runs both combine mappings below, each paired with the current
     * suggestion result.
     */
    @JvmField val queryText = MutableStateFlow("")

    /**
     * Starts as a success with three empty lists, so both combined suggestion flows produce a
     * first value before any fetch answers.
     */
    @JvmField val autoCompleteResult: MutableStateFlow<AutoCompleteResult> =
        MutableStateFlow(AutoCompleteResult.Success(AutoComplete(emptyList(), emptyList(), emptyList())))

    /**
     * Null until the first history load; historyUiModel skips the null through filterNotNull.
     */
    @JvmField val historyState = MutableStateFlow<List<PoiHistory>?>(null)

    /**
     * Null until a station result arrives. applyAroundPoiSearch writes it for every tab except
     * BUS_STOP.
     */
    @JvmField val aroundStationState = MutableStateFlow<AroundPoiResult?>(null)

    /**
     * Null until applyAroundPoiSearch is called with the BUS_STOP tab.
     */
    @JvmField val aroundBusStopState = MutableStateFlow<AroundPoiResult?>(null)

    /** サジェストの一覧。入力文字と組で画面へ渡す。 */
    val resultLiveData: LiveData<PoiAutoCompleteResultUiModel> =
        combine(
            autoCompleteResult,
            queryText,
            AutoCompleteResultCoroutine(3, null) as suspend (AutoCompleteResult, String) -> PoiAutoCompleteResultUiModel,
        ).asUiLiveData(viewModelScope)

    /** サジェストの一覧を出すか */
    @JvmField val isRecyclerViewVisible: LiveData<Boolean> =
        combine(
            autoCompleteResult,
            queryText,
            ShouldShowAutoCompleteCoroutine(3, null) as suspend (AutoCompleteResult, String) -> Boolean,
        ).asUiLiveData(viewModelScope)

    /** 履歴一覧を会員種別と合わせた履歴 UI モデル */
    internal val historyUiModel: Flow<PoiSearchHistoryUiModel> = HistoryMappingFlow(historyState.filterNotNull(), this)

    /** 周辺の駅 */
    val aroundStationResult: Flow<AroundPoiResult> = aroundStationState.filterNotNull()

    /** 周辺のバス停 */
    val aroundBusStopResult: Flow<AroundPoiResult> = aroundBusStopState.filterNotNull()

    /**
     * Created with no replay and no buffer, so an effect emitted into it while nothing collects is
     * lost.
     */
    val mutableEffect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = mutableEffect.asSharedFlow()

    /**
     * These calls only set the order in which the collectors are launched, and each collector then
     * runs on its own in viewModelScope. HomeOfficeType.entries yields one home or office observer
     * per enum entry.
     */
    init {
        observeAroundPoiSearch()
        observeAutoCompleteSearch()
        observeHistoryLoad()
        HomeOfficeType.entries.forEach { observeHomeOffice(it) }
    }

    private fun observeAroundPoiSearch() {
        // Both the station stream and the bus-stop stream are observed with the same
        // aroundPoiCallTag.
        locationPair.primary().observeAroundStationResult(aroundPoiCallTag)
            .onEach(AroundPoiSearchStationCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
        locationPair.primary().observeAroundBusStopResult(aroundPoiCallTag)
            .onEach(AroundPoiSearchBusStopCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }

    private fun observeAutoCompleteSearch() {
        // Free-word results and node results are collected separately, each by its own collector,
        // so a result in one stream does not wait for the other.
        autoCompleteUseCaseProvider.primary().observeFreeWordResults()
            .onEach(AutoCompleteSearchCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
        (autoCompleteUseCaseProvider.primary().observeNodeResults() as kotlinx.coroutines.flow.Flow<Any?>)
            .onEach(AutoCompleteSearchResultCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }

    private fun observeHistoryLoad() {
        // Which history is loaded depends on searchType.isTransferNaviSearch. Because searchType
        // is a val, that choice stays fixed for the life of this view model.
        historyUseCaseProvider.instance().observeLoadOrderByTimeResult(searchType.isTransferNaviSearch)
            .onEach(HistoryLoadCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }

    /**
     * Called once per HomeOfficeType. Every call shares homeOfficeDispatcher, and the type is
     * passed to the continuation as well.
     */
    private fun observeHomeOffice(type: HomeOfficeType) {
        (homeOfficeUseCaseProvider.primary().observeMyPlace(type, homeOfficeDispatcher) as kotlinx.coroutines.flow.Flow<Any?>)
            .onEach(ObserveHomeOfficeContinuation(this, type, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }

    /** 効果を画面へ送る */
    fun sendEffect(effect: Effect) {
        emitEvent(effect)
    }

    /** 分析イベントを送る */
    fun dispatch(event: AnalyticsEvent) {
        onResult(event)
    }

    /**
     * Both dispatch and track hand the event to onResult, so the two calls behave the same.
     */
    fun track(event: AnalyticsEvent) {
        onResult(event)
    }

    /** 入力文字のサジェストを取得する */
    fun fetchAutoComplete(forceRefresh: Boolean, query: String) {
        // Returns at once. The fetch runs in viewModelScope, so it is cancelled if the view model
        // is cleared.
        viewModelScope.launch { FetchAutocompleteCoroutine(forceRefresh, this@PoiSearchTopViewModel, query)() }
    }

    /**
     * Suspends in the caller's coroutine instead of launching, so the caller waits for the fetch
     * and the caller's cancellation applies to it.
     */
    suspend fun fetchHomeOffice(type: HomeOfficeType) {
        FetchHomeOfficeCoroutine(this, type)()
    }

    fun onClickCurrentLocation() {
        // The continuation object is passed as the launch block and is built with this view model.
        viewModelScope.launch(block = OnClickCurrentLocationContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun onClickMyPoi() {
        onClickMyPoiContinuation()
    }

    /** フリーワードで検索する。履歴に残してから結果へ進む。 */
    fun submitQuery(query: String) {
        // The history insert is launched, not awaited, and the effect is sent at once. The next
        // screen may therefore open before the insert finishes.
        viewModelScope.launch { historyUseCaseProvider.instance().insertFreeWordHistoryAndDeleteOld(query) }
        showResult(PoiResultParameter.FreeWord(query))
    }

    /** カテゴリで検索する */
    fun selectCategory(category: CategoryItem) {
        // Same order as in submitQuery: the category history insert runs in the background while
        // the result effect is sent.
        viewModelScope.launch { historyUseCaseProvider.instance().insertCategoryHistoryAndDeleteOld(category) }
        showResult(PoiResultParameter.Category(category))
    }

    /** POIを選んだ。地図からは単独POIの結果へ、ナビからは呼び出し元へ返す。 */
    fun selectPoi(poi: Poi) {
        viewModelScope.launch { historyUseCaseProvider.instance().insertSinglePoiHistoryAndDeleteOld(poi) }
        // From the map, a POI becomes ResultPicked with SinglePoi.Normal. From navigation, it
        // becomes SetResult, which carries the search type's poiType and the search type itself.
        when (val type = searchType) {
            is PoiSearchTypeParameter.FromMap -> sendEffect(Effect.ResultPicked(PoiResultParameter.SinglePoi.Normal(poi)))
            is PoiSearchTypeParameter.FromNavi ->
                sendEffect(Effect.SetResult(BelneLorResultValue.SinglePoiValue(type.poiType, poi), type))
        }
    }

    private fun showResult(parameter: PoiResultParameter) {
        // A map search hands the parameter back with ResultPicked. A navigation search asks for
        // the result list with ShowPoiResult and keeps the navigation search type.
        when (val type = searchType) {
            is PoiSearchTypeParameter.FromMap -> sendEffect(Effect.ResultPicked(parameter))
            is PoiSearchTypeParameter.FromNavi -> sendEffect(Effect.ShowPoiResult(parameter, type))
        }
    }

    companion object {
        /** 周辺の駅・バス停の取得結果を反映する */
        @JvmStatic
        fun applyAroundPoiSearch(viewModel: PoiSearchTopViewModel, result: ApiResult<*>, tab: DiagramTab) {
            // Only DiagramTab.BUS_STOP selects the bus-stop state; any other tab writes the
            // station state.
            val state = if (tab == DiagramTab.BUS_STOP) viewModel.aroundBusStopState else viewModel.aroundStationState
            state.value = AroundPoiResult.create(result, tab)
        }

        /** サジェストの取得結果 (AutoCompleteResult を返す変換) を反映する */
        @JvmStatic
        fun applyResult(viewModel: PoiSearchTopViewModel, mapping: () -> Any?) {
            // The mapping runs here, on the caller's thread. If it returns a value that is not an
            // AutoCompleteResult, the cast throws ClassCastException.
            viewModel.autoCompleteResult.value = mapping() as AutoCompleteResult
        }
    }
}
