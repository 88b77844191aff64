/*
 * Holds the start-up screen's state and events. Collectors started in init pass service status and
 * initial check results to helper functions and turn each home/office update into a campaign
 * event. Events leave through pairs of mutable shared flows and read-only SharedFlow views, while
 * state flows hold the web view, dialog, availability and campaign flags. runStartupSequence
 * reports profile properties in turn to the analytics tracker, and the listener methods here each
 * forward to that tracker.
 */
package pelsalio.coroutines

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.Placeholder
import app.clock2.DateTimeProvider
import app.map.gl.DateTimeUtils
import app.poi.usecase.HomeOfficeSourcePair
import app.route.ui.DialogUiModel
import app.startup.StartupUseCasePair
import app.usecase.HistoryLoader
import app.usecase.MemberStatusSource
import app.usecase.appinfo.DualPanelProvider
import app.usecase.web.RequestHeaderUseCase
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import viewmodel.uiScope

class PelsaLioViewModel(
    val requestHeaderUseCase: RequestHeaderUseCase,
    internal val appStartupUseCase: StartupUseCasePair,
    internal val appDataUseCase: DualPanelProvider,
    private val homeOfficeUseCase: HomeOfficeSourcePair,
    private val deviceDataUseCaseOutput: HistoryLoader,
    internal val memberStateUseCaseOutput: MemberStatusSource,
    private val dateProvider: DateTimeProvider,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener {

    /**
     * One instance is passed to both observeHomeAndOffice and fetchHomeAndOffice, so the
     * observation and the fetch share the same object.
     */
    private val homeOfficeObserver = Placeholder()

    /**
     * Internal mutable flows let helpers in this module emit, while collectors get only the
     * read-only view; with zero replay, an emit with no collector is dropped, and emit suspends
     * until every current collector has taken the value.
     */
    internal val appStatusFlow = MutableSharedFlow<ServiceStatusUiModel>()
    val appStatus: SharedFlow<ServiceStatusUiModel> = appStatusFlow.asSharedFlow()

    internal val memberTypeFlow = MutableSharedFlow<String>()
    val memberType: SharedFlow<String> = memberTypeFlow.asSharedFlow()

    internal val homeOfficeFlow = MutableSharedFlow<DialogUiModel>()
    val homeOffice: SharedFlow<DialogUiModel> = homeOfficeFlow.asSharedFlow()

    /**
     * Private, so only notifyCampaign emits here, once per home/office update.
     */
    private val campaignFlow = MutableSharedFlow<Unit>()
    val campaign: SharedFlow<Unit> = campaignFlow.asSharedFlow()

    internal val deviceFlow = MutableSharedFlow<String>()
    val device: SharedFlow<String> = deviceFlow.asSharedFlow()

    internal val initialCampaignClosedFlow = MutableSharedFlow<Unit>()
    val initialCampaignClosed: SharedFlow<Unit> = initialCampaignClosedFlow.asSharedFlow()

    internal val sessionFlow = MutableSharedFlow<Unit>()
    val session: SharedFlow<Unit> = sessionFlow.asSharedFlow()

    /**
     * Emits once the service status allows the start-up flow to go on.
     */
    private val resultEventsFlow = MutableSharedFlow<Unit>()
    val resultEvents: SharedFlow<Unit> = resultEventsFlow.asSharedFlow()

    /**
     * Whether the web view shows a page (the terms or the campaign), and whether a dialog is up.
     */
    val isWebViewShown = MutableStateFlow(false)
    val isDialogShown = MutableStateFlow(false)

    private val serviceAvailableState = MutableStateFlow(true)
    val serviceAvailable: LiveData<Boolean> = serviceAvailableState.asUiLiveData(uiScope())

    /**
     * Public and mutable, so outside code can set it; it starts false.
     */
    val campaignVisibleState = MutableStateFlow(false)
    val campaignVisible: LiveData<Boolean> = campaignVisibleState.asUiLiveData(uiScope())

    init {
        // Collectors launched in viewModelScope run until the view model is cleared; each result
        // is handed, together with this view model, to ObserveServiceStatusCheckResult.
        appStartupUseCase.asStartupUseCase().observeServiceStatusCheckResult().onEach {
            ObserveServiceStatusCheckResult(it, this)
        }.launchIn(viewModelScope)
        appStartupUseCase.asStartupUseCase().observeInitialCheckResult().onEach {
            ObserveInitialCheckResult(it, this)
        }.launchIn(viewModelScope)
        // Every emission from the home/office observation becomes one campaign event, and the
        // emitted value itself is ignored.
        homeOfficeUseCase.primary().observeHomeAndOffice(homeOfficeObserver).onEach {
            notifyCampaign()
        }.launchIn(viewModelScope)
    }

    /**
     * These listener methods add nothing of their own: each forwards its arguments unchanged to
     * analyticsTracker.
     */
    override fun onResult(analyticsEvent: AnalyticsEvent) {
        analyticsTracker.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analyticsTracker.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analyticsTracker.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        analyticsTracker.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analyticsTracker.onPlacePicked(analyticsUserProfile)
    }

    private suspend fun notifyCampaign() {
        campaignFlow.emit(Unit)
    }

    /**
     * Fetches home and office first, then reports profile properties one at a time through
     * onPlacePicked in this fixed order; an exception at any step stops the rest from being
     * reported.
     */
    internal suspend fun runStartupSequence() {
        homeOfficeUseCase.primary().fetchHomeAndOffice(homeOfficeObserver)
        
        val uuid = appDataUseCase.getPrimaryPanel().fetchUuid()
        // The fetched UUID, as text, goes to the tracker through onError as the user id.
        onError(userId = uuid.toString())
        
        // The user group is reported only when clearAppState returns non-null.
        appDataUseCase.getPrimaryPanel().clearAppState()?.let {
            onPlacePicked(
                ProfileItem.UserGroup(
                    value = ProfileItem.Value.TextValue(value = it.toString())
                )
            )
        }
        
        // The cast throws if the loader returns anything but a non-null String, ending the
        // sequence here.
        val carrierName = deviceDataUseCaseOutput.getSimOperatorNameOrEmpty() as String
        onPlacePicked(
            ProfileItem.PhoneCarrier(
                value = ProfileItem.Value.TextValue(value = carrierName)
            )
        )
        
        // The cached state text is parsed as yyyyMMddHHmm into the first launch date.
        val firstLaunch = appDataUseCase.getPrimaryPanel().fetchCachedState().let {
            DateTimeUtils.parseYyyyMMddHHmm(it)
        }
        onPlacePicked(
            ProfileItem.FirstLaunchDate(
                value = ProfileItem.Value.DateValue(value = firstLaunch)
            )
        )
        
        // Cut to the start of the day, so a launch at 14:35 is reported as 00:00 of that day.
        val lastLaunch = dateProvider.now().truncatedTo(ChronoUnit.DAYS)
        onPlacePicked(
            ProfileItem.LastLaunchDate(
                value = ProfileItem.Value.DateValue(value = lastLaunch)
            )
        )
        
        // The when expression covers every member type with a fixed label, so each member state
        // sends exactly one text value.
        val memberTypeLabel = when (memberStateUseCaseOutput.getMemberType()) {
            MemberType.NON_MEMBER -> "未ログイン"
            MemberType.AU_FREE -> "au無料会員"
            MemberType.AU_24HOUR -> "au24時間コース"
            MemberType.AU_200 -> "au200円コース"
            MemberType.AU_300 -> "au300円コース"
            MemberType.GOOGLE_300 -> "GooglePlay300円コース"
        }
        onPlacePicked(
            ProfileItem.MemberType(
                value = ProfileItem.Value.TextValue(value = memberTypeLabel)
            )
        )
        
        val appVersionName = appDataUseCase.getPrimaryPanel().getCurrentVersionName()
        onPlacePicked(
            ProfileItem.AppVersion(
                value = ProfileItem.Value.TextValue(value = appVersionName)
            )
        )
        
        val osVersionText = deviceDataUseCaseOutput.getOSVersion() as String
        onPlacePicked(
            ProfileItem.OsVersion(
                value = ProfileItem.Value.TextValue(value = osVersionText)
            )
        )
        
        // The notification-enabled result is sent as the notification flag, and the cast throws on
        // a non-Boolean.
        val batteryOptimized = deviceDataUseCaseOutput.getNotificationsEnabled() as Boolean
        onPlacePicked(
            ProfileItem.NotificationFlag(
                value = ProfileItem.Value.BoolValue(value = batteryOptimized)
            )
        )
        
        // Sent as the already-started flag; as above, a non-Boolean result throws at the cast.
        val startupCompleted = appDataUseCase.getPrimaryPanel().loadInitialState() as Boolean
        onPlacePicked(
            ProfileItem.AlreadyStartedStepCountMileage(
                value = ProfileItem.Value.BoolValue(value = startupCompleted)
            )
        )
    }

    /**
     * The check runs in viewModelScope without waiting, and its outcome is not returned to the
     * caller.
     */
    fun startServiceStatusCheck() {
        viewModelScope.launch {
            appStartupUseCase.asTermsUseCase().startServiceStatusCheck()
        }
    }

    /**
     * The service status check passed: the start-up flow goes on.
     */
    internal suspend fun emitCampaignFinished() {
        resultEventsFlow.emit(Unit)
    }

    /**
     * The buttons of the service status error dialog: the first closes the app, the second checks
     * the service status again.
     */
    internal fun closeDisplayHomeOfficeDialog() {
        // The emitter gets this view model and is invoked once inside a viewModelScope coroutine.
        viewModelScope.launch { DialogUiModelEmitter(this@PelsaLioViewModel)() }
    }

    internal fun closeDisplayHomeOfficeDialog2() {
        startServiceStatusCheck()
    }

    fun initialCampaignClosed() {
        // Launching lets a non-suspending caller emit; the event is lost if nothing collects
        // initialCampaignClosed at that moment.
        viewModelScope.launch {
            initialCampaignClosedFlow.emit(Unit)
        }
    }

    companion object
}
