/*
 * Holds the state of one POI result page: the POI being shown in poiState, its MyPoi in
 * myPoiState, and shared flows that carry button and navigation events out to the UI. At
 * construction it routes every detail or address-search result into PoiDetailObserverJob and then
 * calls setupInitialPoi. That call either fetches details or publishes the given POI directly. The
 * header, ui and detail outputs are all derived from poiState. Analytics callbacks are handed
 * unchanged to the injected tracker.
 */
package com.lanretix.naviwalkplus.poi.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import app.route4.Route
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultItemInputArg
import app.route.ui.ErrorDialogViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.poi.detail.HeaderUiModelBuilder
import app.poi.detail.PoiResultItemDetailHeaderUiModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.usecase.TwinSource
import remoteconfig.RemoteConfigUseCase
import viewmodel.uiScope
import app.activity.Placeholder
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.poi.detail.PoiDetailFetchJob
import app.poi.detail.PoiDetailObserverJob
import app.poi.detail.PoiResultItemCollector
import app.poi.detail.PoiResultItemMapper
import app.poi.usecase.StatusPair
import app.poi.usecase.TrafficPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

/**
 * POI 検索結果アイテムの ViewModel
 *
 * @param poiDetailUseCase  POI 詳細データ取得 UseCase
 * @param inputArg  呼び出し時の入力パラメータ
 */
class PoiResultItemViewModel(

    /** POI 詳細データ取得 UseCase */
    val poiDetailUseCase: TrafficPair,

    /** 住所検索 UseCase */
    val addressSearchUseCase: StatusPair,

    /** 会員状態取得用UseCase */
    val memberStateUseCase: TwinSource,

    /** Remote Config の機能制御情報を取得する UseCase */
    private val remoteConfigUseCase: RemoteConfigUseCase,

    /** 呼び出し時の入力パラメータ */
    val inputArg: PoiResultItemInputArg,

    private val analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener {

    /** Representative state */
    val poiState = MutableStateFlow<Poi?>(null)

    /** MyPoi */
    val myPoiState = MutableStateFlow(inputArg.extractMyPoi())

    /** POI and MyPoi states combined */
    private val poiInfoPair = combine(poiState, myPoiState) { currentPoi, currentMyPoi -> currentPoi to currentMyPoi }

    /** Detail header, built from the loaded POI (or the input one until it loads) and its MyPoi */
    val sectionItems: Flow<PoiResultItemDetailHeaderUiModel> = combine(poiState, myPoiState) { currentPoi, currentMyPoi ->
        suspendCoroutineUninterceptedOrReturn<PoiResultItemDetailHeaderUiModel> { cont ->
            HeaderUiModelBuilder(this@PoiResultItemViewModel, null).invoke(currentPoi, currentMyPoi, cont)
        }
    }

    /** Subscriptions used to wire use case/view model communication. */
    val subscriptions = Placeholder()

    /**
     * updateCurrentPoi calls showLoading on this after every POI it publishes.
     */
    val poiLoader = ErrorDialogViewModel()

    /** POI 詳細データ */
    val uiState = poiState.filterNotNull().transform { currentPoi -> PoiResultItemMapper<Poi>(this).emit(currentPoi) }.asUiLiveData(uiScope())

    /**
     * The flowOf branch emits inputArg.poi at once, and poiState's starting null is dropped by
     * filterNotNull. The detail output therefore renders the input POI before any loaded one
     * arrives.
     */
    val detailState = merge(flowOf(inputArg.poi), poiState).filterNotNull()
        .transform { currentPoi -> PoiResultItemCollector<Poi>(this, this@PoiResultItemViewModel).emit(currentPoi) }
        .asUiLiveData(uiScope())

    /** POI選択転送用イベントストリーム */
    private val _selectWaypoint = MutableSharedFlow<MyPoi>()
    /**
     * These flows have no replay or buffer. An event emitted while nothing collects is lost, and
     * emit suspends until every current collector has taken it.
     */
    val selectWaypoint = _selectWaypoint.asSharedFlow()

    /** 詳細画面に遷移イベントストリーム */
    private val _toDetail = MutableSharedFlow<Poi>()
    val toDetail = _toDetail.asSharedFlow()

    /** 公式情報イベントストリーム */
    private val _officialInfo = MutableSharedFlow<Poi>()
    val officialInfo = _officialInfo.asSharedFlow()

    /** マーカー選択 */
    private val _markerSelect = MutableSharedFlow<MyPoi>()
    val markerSelect = _markerSelect.asSharedFlow()

    /** 経路選択時のクエリ */
    private val _routePlanQuery = MutableSharedFlow<MyPoi>()
    val routePlanQuery = _routePlanQuery.asSharedFlow()

    private val _routePlanWeather = MutableSharedFlow<MyPoi>()
    val routePlanWeather = _routePlanWeather.asSharedFlow()

    private val _transitionProgress = MutableSharedFlow<Float>()
    val transitionProgress = _transitionProgress.asSharedFlow()

    /** 追加経由地設定 */
    private val _addWaypoint = MutableSharedFlow<MyPoi>()
    val addWaypoint = _addWaypoint.asSharedFlow()

    /** お得な情報ボタンタップ */
    private val _recommendAd = MutableSharedFlow<Poi>()
    val recommendAd = _recommendAd.asSharedFlow()

    /** Crowder 混雑状況確認ボタンタップ */
    private val _crowder = MutableSharedFlow<Poi>()
    val crowder = _crowder.asSharedFlow()

    /** 画像リストを開く */
    private val _image = MutableSharedFlow<String>()
    val image = _image.asSharedFlow()

    /** Events the item's buttons and detail rows send (see the emitters in app.poi.detail) */
    val requestArrivalEvent = MutableSharedFlow<Poi>()
    /**
     * These flows are public and mutable, so any holder of the view model can emit on them
     * directly.
     */
    val closeEvent = MutableSharedFlow<Unit>()
    val phoneCallEvent = MutableSharedFlow<String>()
    val imageClickEvent = MutableSharedFlow<PoiImageInputArg>()
    val showMoreImageEvent = MutableSharedFlow<PoiImageInputArg>()
    val showMoreDetailEvent = MutableSharedFlow<List<PoiLabeledValue>>()
    val transportLinkClickEvent = MutableSharedFlow<DiagramDetailInput>()
    val channel = MutableSharedFlow<TransportDirectionInputArg>()
    val actionChannel = MutableSharedFlow<Poi>()
    val memberInductionEvent = MutableSharedFlow<Route.MemberInduction>()
    val myPoiEditEvent = MutableSharedFlow<MyPoiEditScreenType>()

    init {
        // When the argument carries a MyPoi, that MyPoi's own POI takes precedence over
        // inputArg.poi.
        val currentPoi = inputArg.extractMyPoi()
        val currentPoiMyOrUser = currentPoi?.poi ?: inputArg.poi

        // Both use cases register their observers on the same subscriptions holder.
        val poiAddressInfo = merge(
            poiDetailUseCase.primary().observePoiDetail(subscriptions),
            addressSearchUseCase.primary().observeAddressSearchResult(subscriptions)
        )

        // Each detail or address answer shows the fetched POI (kept with the picked one's values
        // where PoiDetailObserverJob says), or the POI picked at start-up on an error.
        poiAddressInfo.onEach {
            PoiDetailObserverJob(this, currentPoiMyOrUser)(it)
        }.launchIn(viewModelScope)

        // 詳細取得
        setupInitialPoi(currentPoiMyOrUser, fromUserSelection = false)
    }

    /**
     * poi load
     * */
    fun setupInitialPoi(poi: Poi, fromUserSelection: Boolean) {
        // For example, a POI lacking detail at start-up, or any POI the user picks, goes through
        // PoiDetailFetchJob; a complete POI given at start-up is published directly via
        // updateCurrentPoi.
        val isLackOfDetail = poi.isLackOfDetail

        if (isLackOfDetail || fromUserSelection) {
            viewModelScope.launch {
                PoiDetailFetchJob(poi, this@PoiResultItemViewModel)()
            }
        } else {
            viewModelScope.launch {
                updateCurrentPoi(poi)
            }
        }
    }

    /** 表示中の poi を更新する */
    fun updateCurrentPoi(poi: Poi) {
        // StateFlow skips emitting a value equal to the current one, so republishing an equal POI
        // notifies no collector.
        poiState.update { poi }
        poiLoader.showLoading()
    }

    companion object : ViewModelFactoryProvider<PoiResultItemViewModelParams, PoiResultItemInputArg>

    interface PoiResultItemViewModelParams : ParameterizedViewModelFactory<PoiResultItemViewModel, PoiResultItemInputArg>

    /**
     * The listener methods below only forward their arguments to the tracker.
     */
    override fun onResult(analyticsEvent: AnalyticsEvent) {
        analytics.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analytics.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analytics.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        analytics.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analytics.onPlacePicked(analyticsUserProfile)
    }

}
