/*
 * Builds the state of the My Page top screen: departure countdown cards for saved timetables,
 * registered-station information, current-location weather and a go-home card with a route to the
 * registered home. Subscriptions set up in init feed each result stream into helper handlers that
 * write the public MutableStateFlows, while the fetch methods only start requests and set loading
 * states, so results always come back through those subscriptions. The POI, home-place and route
 * streams share one request key, and the detail stream uses another. Countdown items are
 * recomputed against the current time, and a single rescheduled timer calls back to refresh them
 * after the earliest departure. UI actions are sent to collectors through SharedFlow event
 * streams, and taps are also reported as analytics events.
 */
package com.lanretix.naviwalkplus.mypage.top

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.mypage.R
import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel
import app.clock2.DateTimeProvider
import app.ui.image.DrawableValue
import app.mypage.home.MyPageGoHomeInductionUiModel
import app.mypage.card.MyPageInductionCardUiModel
import java.time.temporal.ChronoUnit
import kotlin.time.Duration.Companion.seconds
import app.transport.parcel.LineCompressedMyStationInformation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.poi.usecase.AroundWeatherPair
import app.poi.usecase.WeatherPair
import app.poi.usecase.HomeOfficeSourcePair
import app.usecase.MemberStateUseCase
import app.mypage.actions.CountdownUpdateContinuation
import app.mypage.actions.LoadNorvoRioSettings
import app.mypage.actions.FetchNorvoRioCoroutine
import app.mypage.actions.OnClickHomeRegister
import app.mypage.actions.MyPageRefreshAction
import app.mypage.actions.ObserveGoHomePoiResult
import app.mypage.actions.PoiActionRunner
import app.mypage.actions.ToNorvoRioSettingAction
import app.diagram3.ScreenPair
import app.diagram3.ModelPair
import app.route4.InductionFunction
import app.route4.Route
import app.activity.ApiResult
import app.activity.Placeholder
import app.activity.RequestResult
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import kotlinx.coroutines.flow.Flow
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import app.usecase2.SearchFlowPair
import app.usecase2.UseCaseFlowPair
import app.style.TextValue
import timer.timerFlow
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener

/**
 * マイページトップ画面：ViewModel
 *
 * @property norvoRioUseCase 運行ダイヤカントダウンUseCase
 * @property myStationUseCase 登録駅情報利用UseCase
 * @property weatherUseCase 天気情報利用UseCase
 * @property poiSearchUseCase POI検索UseCase
 * @property homeOfficeUseCase 自宅/職場取得UseCase
 * @property routeSearchUseCase ルート検索UseCase
 * @property routeSearchConditionUseCase ルート検索条件UseCase
 * @property dateProvider 日付プロバイダー
 */
class MyPageTopViewModel(
    val norvoRioUseCase: ScreenPair,
    private val myStationUseCase: ModelPair,
    private val weatherUseCase: AroundWeatherPair,
    private val poiSearchUseCase: WeatherPair,
    private val homeOfficeUseCase: HomeOfficeSourcePair,
    private val routeSearchUseCase: SearchFlowPair,
    private val routeSearchConditionUseCase: UseCaseFlowPair,
    val memberUseCaseOutput: MemberStateUseCase,
    val dateProvider: DateTimeProvider,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * REFRESH_INTERVAL is added to the time left until the earliest departure, so the refresh
     * fires after that departure has passed: a train 90 s away gives a 105 s timer.
     */
    companion object {
        /** 次回のカウントダウン更新までの待ち時間に加える時間 */
        private val REFRESH_INTERVAL = 15.seconds

        /** デフォルトの検索ルートタイプ：総合 */
        private val DEFAULT_ROUTE_TYPE = RouteType.TOTAL
    }

    /**
     * ツールバーの表示状態
     */
    val toolbarState = ToolbarUiModel(
        title = TextValue.RawText(""),
        navigationType = BackButtonKind.NONE,
    )

    /**
     * カントダウンリストの状態を受け取るStateFlow（未取得・取得中はnull）
     */
    val countdownStateFlow = MutableStateFlow<TopState?>(null)
    val countdownState = countdownStateFlow.asUiLiveData(viewModelScope)

    /**
     * 運行ダイヤカントダウンカード選択イベント（詳細画面遷移）
     */
    private val diagramDetailEvents = MutableSharedFlow<NorvoRioSource>()

    /**
     * タイマー処理の実行を明示的にキャンセル出来るようにJobを保持
     */
    private val scheduledJobs = mutableListOf<Job>()

    /**
     * 登録駅情報の表示状態を受け取るStateFlow
     */
    val informationStateFlow = MutableStateFlow<MyStationState?>(null)
    val informationState = informationStateFlow.asUiLiveData(viewModelScope)

    /**
     * 天気情報の表示状態を受け取るStateFlow
     */
    val weatherStateFlow = MutableStateFlow<WeatherUiState?>(null)
    val weatherState = weatherStateFlow.asUiLiveData(viewModelScope)

    /**
     * 自宅への帰宅カードの表示状態を受け取るStateFlow（nullは通知しない）
     */
    val goHomeStateFlow = MutableStateFlow<TopEvent?>(null)
    val goHomeState = goHomeStateFlow.filterNotNull().asUiLiveData(viewModelScope)

    /**
     * Each event stream pairs a MutableSharedFlow with a read-only asSharedFlow view for
     * collectors; with the default no-replay setup, a value emitted while nothing is collecting is
     * not delivered later.
     */
    val homeRegisterEvents = MutableSharedFlow<Unit>()
    val homeRegisterEventsFlow = homeRegisterEvents.asSharedFlow()

    private val goHomeEvents = MutableSharedFlow<Unit>()
    val goHomeEventsFlow = goHomeEvents.asSharedFlow()

    /**
     * 運行ダイヤカントダウン選択のイベント
     */
    val diagramDetailEventsFlow = diagramDetailEvents.asSharedFlow()

    val weatherEvents = MutableSharedFlow<List<LineCompressedMyStationInformation>>()
    val weatherEventsFlow = weatherEvents.asSharedFlow()

    val myStationEvents = MutableSharedFlow<LineCompressedMyStationInformation>()
    val myStationEventsFlow = myStationEvents.asSharedFlow()

    val poiEvents = MutableSharedFlow<Unit>()
    val poiEventsFlow = poiEvents.asSharedFlow()

    val routeEvents = MutableSharedFlow<HomeOfficeConfirmResponse>()
    val routeEventsFlow = routeEvents.asSharedFlow()

    val memberEvents = MutableSharedFlow<RouteSearchBaseRequestCandidate>()
    val memberEventsFlow = memberEvents.asSharedFlow()

    /**
     * 会員案内画面への遷移イベント
     */
    val inductionUiEvents = MutableSharedFlow<Route>()
    val inductionUiEventsFlow = inductionUiEvents.asSharedFlow()

    val homeOfficeEvents = MutableSharedFlow<Unit>()
    val homeOfficeEventsFlow = homeOfficeEvents.asSharedFlow()

    /**
     * リクエストキー
     */
    private val requestKey = Placeholder()
    /**
     * The detail stream in init uses this second key, separate from requestKey, which the POI,
     * home-place and route-search calls share.
     */
    val diagramRefreshKey = Placeholder()

    /** 直近の検索条件 */
    var lastSearchRequest: RouteSearchRequest? = null

    /**
     * Every subscription is launched in viewModelScope, so all of them start when the ViewModel is
     * built and stop when that scope is cancelled.
     */
    init {
        // カントダウンリストの取得
        norvoRioUseCase.first().observeOrderResult()
            .onEach { NorvoRioSettingsResultObserver(this@MyPageTopViewModel, null).invoke(it, null) }
            .launchIn(viewModelScope)

        // カントダウンリスト＞カントダウンリスト詳細の取得
        norvoRioUseCase.first().observeDetailResult(diagramRefreshKey)
            .onEach {
                @Suppress("UNCHECKED_CAST")
                ObserveNorvoRioDetailResult(it as Pair<NorvoRioSource, ApiResult<DiagramDetail.SpecifiedDate>>, this@MyPageTopViewModel).run()
            }
            .launchIn(viewModelScope)

        // 登録駅情報の取得
        myStationUseCase.first().observeMyStationList(null)
            .onEach {
                @Suppress("UNCHECKED_CAST")
                ObserveMyStationInformationResult(it as ApiResult<List<MyStation>>, this@MyPageTopViewModel)()
            }
            .launchIn(viewModelScope)

        // Weather情報の取得
        weatherUseCase.primary().observe()
            .onEach { ObserveCurrentLocationWeatherResult(it, this@MyPageTopViewModel).run() }
            .launchIn(viewModelScope)

        // 自宅の登録状態とPOIを組み合わせて購読
        @Suppress("UNCHECKED_CAST")
        val goHomePoiFlow = poiSearchUseCase.primary().observeAddressResults(requestKey) as Flow<ApiResult<RequestResult<*, Poi>>>
        val homeOfficeFlow = homeOfficeUseCase.primary().observeMyPlace(HomeOfficeType.HOME, requestKey)
        // combine emits only after both the home-place flow and the POI flow have produced a
        // value, then again whenever either emits, passing the latest of each to
        // ObserveGoHomePoiResult.
        combine(homeOfficeFlow, goHomePoiFlow) { homeOffice, poi ->
            ObserveGoHomePoiResult(this@MyPageTopViewModel)(poi, homeOffice as ApiResult<HomeOfficeConfirmResponse>)
        }
            .launchIn(viewModelScope)

        // 帰宅ルートの検索結果を購読
        routeSearchUseCase.getDisplayFlow().routeSearchFlow(DEFAULT_ROUTE_TYPE, requestKey)
            .onEach { ObserveGoHomeRouteResult(it, this@MyPageTopViewModel).run() }
            .launchIn(viewModelScope)
    }

    /**
     * 自宅の登録状態と会員種別に応じて、帰宅ルートを検索するか帰宅カードの状態を更新する
     */
    suspend fun updateGoHomeState(departure: Poi.Other, response: HomeOfficeConfirmResponse?) {
        // The member type is read before branching, but only the Registered case uses it.
        val memberType = memberUseCaseOutput.getMemberType()
        when (response) {
            is HomeOfficeConfirmResponse.Registered -> {
                // A free user with a registered home is shown the same registration induction card
                // as a user with no home, and no route search is started.
                if (!memberType.isFreeUser()) {
                    fetchGoHomeRoute(departure, response.poi.poi)
                } else {
                    goHomeStateFlow.update {
                        TopEvent.Induction(MyPageGoHomeInductionUiModel(false, null, ::onClickHomeRegister))
                    }
                }
            }

            is HomeOfficeConfirmResponse.NotRegistered -> {
                goHomeStateFlow.update {
                    TopEvent.Induction(MyPageGoHomeInductionUiModel(false, null, ::onClickHomeRegister))
                }
            }

            // A null response shows an error card whose retry runs fetchGoHome, which restarts
            // both the POI and home-place requests.
            null -> {
                goHomeStateFlow.update { TopEvent.Error.createError(::fetchGoHome) }
            }
        }
    }

    /**
     * 位置情報設定を要求する（帰宅カードの位置情報設定タップ）
     */
    fun onClickLocationSetting() {
        // The emit runs in a coroutine so this click handler stays non-suspending.
        viewModelScope.launch { homeOfficeEvents.emit(Unit) }
    }

    fun onClickHomeRegister() {
        // The home-register flow is always started as if no home were registered, using the HOME
        // type.
        val response = HomeOfficeConfirmResponse.NotRegistered(HomeOfficeType.HOME)
        viewModelScope.launch { OnClickHomeRegister(this@MyPageTopViewModel, response)() }
        onResult(
            AnalyticsEvent.Tap(
                AnalyticsScreen.MY_PAGE_TAB_TOP_GO_TO_HOME,
                AnalyticsAction.GO_HOME_CARD_REGISTER_HOME,
                emptyMap(),
            ),
        )
    }

    /**
     * 現在地の天気情報を取得する
     *
     * - UiStateをnullに戻す
     * - UseCase経由で取得
     */
    fun fetchCurrentLocationWeather(isReLocation: Boolean) {
        // Clearing the state first makes observers see the not-yet-loaded value until the result
        // arrives through the weather subscription in init.
        weatherStateFlow.update { null }

        viewModelScope.launch {
            weatherUseCase.secondary().fetch(null, isReLocation)
        }
    }

    /**
     * Re-fetches the details of the given timetables and shows them as Loading in their current
     * positions. For example, with items [A Success, B Loading, C Error] and definitions [A, B,
     * C], A is skipped because it is already shown as Success, B and C are fetched, and the list
     * becomes [A Success, B Loading, C Loading]. The method returns without change when the state
     * is null, when there are no items, or when every definition is already shown as Success.
     */
    fun mergeDiagramCountdowns(
        definitions: List<NorvoRioSource>,
    ) {
        // 判定処理 -----------------------------------
        val state = countdownStateFlow.value ?: return
        val currentItems = state.items.takeIf { it.isNotEmpty() } ?: return

        // 表示中のSuccessアイテム
        val currentSelections = if (state is TopState.Registered) {
            // Success items are collected only from a Registered state; for any other state, every
            // definition passes the filter below.
            state.uiModel.countdownList
                .filterIsInstance<MyPageNorvoRioCardListItemUiModel.CountdownItem.Success>()
        } else {
            emptyList()
        }
        // The already-shown filter compares whole sources by equality, while the replacement step
        // below matches items by key only.
        val selectedDiagramStates =
            currentSelections
                .map { it.source }

        // 表示中の運行ダイヤを除外する形でフィルタリング
        val sources = definitions.filter { source -> selectedDiagramStates.none { it == source } }
            .takeIf { it.isNotEmpty() } ?: return

        // 実処理 ----------------------------------------
        // 1) 各運行ダイヤの詳細を取得
        sources.forEach { source ->
            viewModelScope.launch { FetchNorvoRioCoroutine(this@MyPageTopViewModel, source).run() }
        }

        // 2) 取得対象となったアイテムを置き換える
        val countdownEntries = currentItems.map { currentItem ->
            val source = sources.find { it.key == currentItem.source.key }
            // Each source queued for fetching is shown as Loading in its old position until
            // its result arrives; other items keep their place and order.
            if (source != null) {
                MyPageNorvoRioCardListItemUiModel.CountdownItem.Loading(source)
            } else {
                currentItem
            }
        }

        // 3) stateの更新
        countdownStateFlow.update {
            // The state is always rewritten as Registered, whatever TopState type it had before.
            TopState.Registered(
                MyPageNorvoRioCardListItemUiModel(
                    countdownList = countdownEntries,
                    onClickEdit = MyPageRefreshAction(this@MyPageTopViewModel),
                ),
            )
        }
    }

    /**
     * 帰宅カードの構成情報を再取得する
     */
    fun fetchGoHome() {
        // Resetting to Initial before the two requests clears any error or induction card; both
        // requests run in parallel, and their results meet in the combine set up in init.
        goHomeStateFlow.update { TopEvent.Initial }

        viewModelScope.launch {
            poiSearchUseCase.primary().fetchCurrentLocationPoi(requestKey)
        }

        viewModelScope.launch {
            homeOfficeUseCase.secondary().fetchMyPlace(HomeOfficeType.HOME, requestKey)
        }
    }

    /**
     * 出発地から自宅までのルートを現在時刻出発で検索する
     */
    suspend fun fetchGoHomeRoute(from: Poi.Other, to: Poi.Other) {
        // The saved search conditions are loaded first so the request uses the user's settings,
        // with departure at the current time and the default total route type.
        val condition = routeSearchConditionUseCase.getUseCaseFlow().loadRouteSearchCondition()
        val requestModel = RouteSearchRequest(
            baseRequest = RouteSearchBaseRequest(
                start = RouteSearchRequestPoi.fromPoi(from),
                goal = RouteSearchRequestPoi.fromPoi(to),
                timeCondition = RouteRequestTimeCondition(
                    basis = TimeBasis.DEPARTURE,
                    time = dateProvider.now(),
                ),
                condition = RouteRequestSearchCondition.fromRouteSearchCondition(condition),
            ),
            routeType = DEFAULT_ROUTE_TYPE, // 総合タブ
        )
        // The request is stored before the fetch starts.
        lastSearchRequest = requestModel

        routeSearchUseCase.getConditionFlow().fetchRouteSearchResult(requestModel, requestKey)
    }

    fun fetchMyStationInformation() {
        val uiState = informationStateFlow
        // Loading is set synchronously below, before the coroutine starts, so a second call made
        // while a fetch is still pending returns here.
        if (uiState.value == MyStationState.Loading) return // 取得中は何もしない

        uiState.update { MyStationState.Loading }

        viewModelScope.launch {
            val member = memberUseCaseOutput.getMemberType()
            // Members who can use the feature keep the Loading state until the station result
            // arrives through the init subscription; other users get an induction card right away
            // instead.
            if (member.canUse200Functions()) {
                myStationUseCase.second().fetch(null, true)
            } else {
                // 200機能を利用できないユーザーには誘導UIを提示
                val induction = Route.MemberInduction(InductionFunction.MY_PAGE_MY_STATION)

                // UiState生成
                val inductionUiModel = MyPageInductionCardUiModel(
                    cardTitle = TextValue.ResourceText(R.string.member_induction_myStation_text),
                    image = DrawableValue.Resource(R.drawable.ic_mystation),
                    message = TextValue.ResourceText(R.string.member_induction_42),
                    secondaryMessage = null,
                    inductionTitle = TextValue.ResourceText(R.string.member_induction_close),
                    onClickInduction = {
                        viewModelScope.launch {
                            // 会員案内画面へ遷移
                            inductionUiEvents.emit(induction)
                        }
                    },
                )

                informationStateFlow.update { MyStationState.Induction(inductionUiModel) }
            }
        }
    }

    fun refreshHomeOfficeState() {
        // The whole action runs as the coroutine body, so this method returns as soon as the
        // coroutine is launched.
        viewModelScope.launch(block = ToNorvoRioSettingAction(this@MyPageTopViewModel))
    }

    /**
     * カウントダウンアイテムの次の運行を現在時刻で更新する
     *
     * - 次の運行がなければエラーアイテムに置き換える
     * - 次回更新のタイマーをセットする
     */
    fun updateCountdownItems() {
        // With no countdown state there are no items to update and no timer is set.
        val state = countdownStateFlow.value ?: return
        val currentItems = state.items ?: return

        val items = currentItems.mapTo(
            ArrayList<MyPageNorvoRioCardListItemUiModel.CountdownItem>(currentItems.size),
        ) { item ->
            if (item is MyPageNorvoRioCardListItemUiModel.CountdownItem.Success) {
                // The current time is read again for each Success item, so items in one pass can
                // be judged against slightly different times.
                val now = dateProvider.now()
                val openOjtTabAction = PoiActionRunner(0, this@MyPageTopViewModel, item)
                // An item that has run out of departures becomes an error card whose update action
                // re-fetches only that timetable through mergeDiagramCountdowns.
                val retryAction: (NorvoRioSource) -> Unit = { mergeDiagramCountdowns(listOf(it)) }
                val nextOperation = MyPageNorvoRioCardListItemUiModel.CountdownItem.findNextOperation(
                    item.diagramDetail,
                    now,
                )
                if (nextOperation != null) {
                    MyPageNorvoRioCardListItemUiModel.CountdownItem.Success(
                        source = item.source,
                        diagramDetail = item.diagramDetail,
                        targetOperation = nextOperation,
                        onClickCard = openOjtTabAction,
                    )
                } else {
                    MyPageNorvoRioCardListItemUiModel.CountdownItem.NetWorkConnectionError(
                        source = item.source,
                        onClickUpdate = retryAction,
                    )
                }
            } else {
                // Loading and other non-Success items pass through unchanged and keep their
                // positions.
                item
            }
        }

        // アイテム更新→UiStateが更新され、各表示がリフレッシュされる
        countdownStateFlow.update {
            TopState.Registered(
                MyPageNorvoRioCardListItemUiModel(
                    countdownList = items,
                    onClickEdit = MyPageRefreshAction(this@MyPageTopViewModel),
                ),
            )
        }

        // 次の更新に利用するタイマーをセットする
        scheduleCountdownRefresh(items)
    }

    /**
     * Countdown更新タイミングを取得し、タイマーをセットする
     *
     * - Successアイテムの次の運行時刻のうち最も早いものを使う
     * - 更新対象がなければ何もしない
     */
    fun scheduleCountdownRefresh(currentItems: List<MyPageNorvoRioCardListItemUiModel.CountdownItem>) {
        // Uses the earliest departure among all Success items, whatever their list order.
        // With no Success item it returns before the cancel step, so any earlier timer keeps
        // running.
        val nextTime = currentItems
            .filterIsInstance<MyPageNorvoRioCardListItemUiModel.CountdownItem.Success>()
            .map { it.targetOperation.time }
            .minOrNull() ?: return // 更新対象がなければreturn

        // The delay is the whole seconds from now until the earliest departure, plus
        // REFRESH_INTERVAL.
        val now = dateProvider.now()
        val delayTime = ChronoUnit.SECONDS.between(
            now,
            nextTime,
        ).seconds + REFRESH_INTERVAL

        // After the cancel and clear steps, the list holds only the timer created below, so at
        // most one countdown refresh is pending at a time.
        val currentJobs = scheduledJobs

        // 前回のタイマーを停止する
        currentJobs.forEach { job ->
            job.cancel()
        }
        currentJobs.clear()

        // 次の更新タイマーを作成する
        scheduledJobs += timerFlow(delayTime)
            .onEach { CountdownUpdateContinuation(this@MyPageTopViewModel, null).invoke(it, null) }
            .launchIn(viewModelScope)
    }

    /**
     * Navigation is sent as an event for the UI to collect, and the tap is reported separately
     * with an empty action.
     */
    fun toDiagramDetail(source: NorvoRioSource) {
        // 詳細遷移
        viewModelScope.launch {
            diagramDetailEvents.emit(source)
        }

        // Tracker送信：運行ダイヤカウントダウンのタップ
        onResult(
            AnalyticsEvent.Tap(
                AnalyticsScreen.MY_PAGE_TAB_TOP_DIAGRAM_COUNTDOWN,
                AnalyticsAction.EMPTY,
                emptyMap(),
            ),
        )
    }

    /**
     * A periodic poll, or a state with no items, clears the state and reloads the saved timetable
     * settings. Items that are still Loading are fetched again, and then the remaining items are
     * recomputed against the current time, which also reschedules the timer.
     */
    fun loadDiagramCountdowns(isPeriodicPolling: Boolean) {
        // 更新前のアイテム
        val currentItems = countdownStateFlow.value?.items

        // アイテムが未取得の場合も取得する
        val isLoadingEntry = currentItems.isNullOrEmpty()
        if (isPeriodicPolling || isLoadingEntry) {
            // After this reset, mergeDiagramCountdowns and updateCountdownItems both return early
            // if the state is still null when they run.
            countdownStateFlow.update { null } // 通信開始を伝える = Loading初期化

            viewModelScope.launch { LoadNorvoRioSettings(this@MyPageTopViewModel)() }
        }

        // Loadingアイテムの運行ダイヤを取得対象とする
        val currentEntries = currentItems?.filterIsInstance<MyPageNorvoRioCardListItemUiModel.CountdownItem.Loading>() ?: emptyList()
        if (currentEntries.isNotEmpty()) {
            // 情報更新
            mergeDiagramCountdowns(currentEntries.map { it.source })
        }

        updateCountdownItems()
    }
}
