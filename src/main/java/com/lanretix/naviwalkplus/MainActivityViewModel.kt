/*
 * Main-screen ViewModel that turns incoming deep links and app events into one-shot Effect values
 * on a shared flow, which the activity collects to navigate or show WebViews. At construction it
 * starts three collectors in viewModelScope (member-state updates, application errors, alarm
 * availability) and then sends an app-launch analytics event. Branches that depend on membership
 * first read the member type from the primary member-state source, then choose between the target
 * screen and a member-induction WebView. Analytics calls such as onResult and onPlacePicked are
 * delegated to the injected tracker. The bottom-nav setup flag lives in SavedStateHandle, so it is
 * restored after the process is recreated.
 */
package com.lanretix.naviwalkplus

import analytics.bridge.AnalyticsTracker
import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.*
import app.flow5.MapOperator
import app.map2.MapPartsOffset
import app.provider3.ProviderHolder
import app.route4.InductionFunction
import app.route4.Route
import app.toolbar.BackButtonKind
import app.clock2.DateTimeProvider
import app.usecase.CacheHolder
import app.usecase.TwinSource
import app.usecase.appinfo.DualPanelProvider
import app.usecase.web.UrlProvider
import app.usecase2.GuidanceFlowPair
import app.navigation.sharedflow.NavigationEvent
import app.uistate.UiStateUseCase
import com.lanretix.naviwalkplus.uicommon.deeplink.parameter.AuthParam
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramTabTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * アプリメイン画面のViewModel
 */
class MainActivityViewModel(
    savedStateHandle: SavedStateHandle,
    internal val useCase: CacheHolder,
    internal val uiStateUseCase: UiStateUseCase,
    internal val appStateDispatcher: MapOperator,
    internal val appDataUseCase: DualPanelProvider,
    internal val memberStateUseCase: TwinSource,
    internal val appServerUseCase: UrlProvider,
    internal val applicationErrorUseCase: ProviderHolder,
    internal val evtaTecSettingUseCase: GuidanceFlowPair,
    internal val dateProvider: DateTimeProvider,
    analytics: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analytics {

    /**
     * Public and mutable; no code in this class reads or assigns it.
     */
    var deepLinkUri: Uri? = null
    /**
     * requestUpdateMemberState sets this to true before it launches the request; the UI observes
     * it through the read-only view below.
     */
    @JvmField internal val isUpdatingMemberState = MutableLiveData(false)
    val isUpdatingMemberStateView: LiveData<Boolean> = isUpdatingMemberState

    /**
     * Navigation targets carried by Effect.DeepLink; the collector picks the destination screen
     * from the concrete subtype.
     */
    sealed interface Action {
        data object ShadeMap : Action
        data object MileageTop : Action
        data class RouteDetail(
            val action: RouteAction,
        ) : Action

        data class RouteSummary(
            val input: RouteSummaryInputArg.NormalRouteSummaryInputArg,
        ) : Action

        data class RouteSearchCondition(
            val input: RouteSearchConditionInputArg.NoNavInputArg,
        ) : Action

        data class RouteMap(
            val input: Nothing? = null,
        ) : Action

        data object StepCountMileageTop : Action
        data class DiagramTop(
            val input: DiagramTabTopInputArg,
        ) : Action

        data class Diagram(
            val input: DiagramDetailInput,
        ) : Action

        data object EvtaTecEdit : Action
        data object HomeOfficeSetting : Action
        data class WebView(
            val input: WebViewInputArg,
        ) : Action

        data class MinoToDetail(
            val input: MinoToDetailInputArg.WithLineId,
        ) : Action

        data class OpenBrowser(
            val uri: Uri,
        ) : Action

        data object OperationNotificationSetting : Action
    }

    /**
     * One-shot events sent through eventFlow; nothing is retained for collectors that subscribe
     * later.
     */
    sealed interface Effect {
        object Idle : Effect
        data class DeepLink(
            val type: Action,
        ) : Effect

        /**
         * 指定ページのWebViewを表示するためのEvent
         */
        data class ShowWebView(
            val inputArg: WebViewInputArg.PageType,
        ) : Effect

        data class NavigateGlobal(
            val navigateGlobalAction: NavigationEvent.MemberUpdateWebView,
        ) : Effect

        data class SetEvtaTecBootReceiverEnabled(
            val enabled: Boolean,
        ) : Effect
    }

    /**
     * With the default configuration (no replay, no buffer), emit suspends until every current
     * subscriber has taken the value, and a value emitted while no one is collecting is dropped.
     */
    private val eventFlow = MutableSharedFlow<Effect>()
    val eventFlowState: SharedFlow<Effect> = eventFlow.asSharedFlow()

    /**
     * Backed by SavedStateHandle with a default of false, so a value written here survives process
     * recreation.
     */
    internal val isBottomNavSetUpCompleted =
        savedStateHandle.getLiveData(KEY_SAVED_STATE_IS_BOTTOM_NAV_SET_UP_COMPLETED, false)
    val isBottomNavSetUp: LiveData<Boolean> = isBottomNavSetUpCompleted

    /**
     * The collectors are started before the launch analytics event is sent, and all of them are
     * cancelled when viewModelScope is cleared.
     */
    init {
        // 契約者種別の取得
        with(memberStateUseCase.getPrimary()) {
            observeUpdateMemberState()
                .onEach(MemberStateEventHandler(this@MainActivityViewModel, null) as suspend (ApiResult<MemberStateRequestResponse>?) -> Unit)
                .launchIn(viewModelScope)
        }

        // Each error from the provided use case is forwarded to observeEvents as it arrives.
        applicationErrorUseCase.provide().also { useCase ->
            useCase
                .observeErrors()
                .onEach { observeEvents(it) }
                .launchIn(viewModelScope)
        }

        // 乗換案内アラーム設定の変更を監視
        evtaTecSettingUseCase.primary()
            .observeAlarmAvailability()
            .distinctUntilChanged()
            .onEach(BooleanEventHandler(this, null) as suspend (Boolean) -> Unit)
            .launchIn(viewModelScope)

        // アプリ起動操作分析情報送信
        analytics.onResult(
            AnalyticsEvent.Other(
                AnalyticsAction.APP_LAUNCH,
                emptyMap(),
            ),
        )
    }

    /**
     * Eventを通知
     * @param effect 通知するEvent
     */
    fun emitEvent(effect: Effect) {
        // Launching a coroutine lets non-suspending callers emit. Because of the flow's
        // configuration, the effect is lost if no collector is active at that moment.
        viewModelScope.launch {
            eventFlow.emit(effect)
        }
    }

    fun setMapZoomLevel(
        zoomLevel: Float,
    ) {
        // Passes the zoom level unchanged to the map operator, wrapped in a MapPartsOffset.
        appStateDispatcher.setMapOffset(MapPartsOffset(zoomLevel, 1))
    }

    /** 会員更新種別 */
    sealed interface MemberUpdateType {
        /** 必須 */
        data class Force(val url: String) : MemberUpdateType

        /** 不要 */
        object None : MemberUpdateType
    }

    /**
     * Returns true only when the authParam query value decodes, its authType is "smart-pass" and
     * the member is premium. Examples: no authParam gives false, and authType "other" gives false.
     * A non-premium member gets an analytics event and false. installedFrom is saved and reported
     * before the premium check, so it is recorded even when the method returns false.
     */
    @Suppress("ReturnCount")
    suspend fun handleDeepLinkAuthParamIfNeeded(uri: Uri): Boolean {
        val authParamValue =
            uri.getQueryParameter(QUERY_PARAMETER_AUTH_PARAM) ?: return false

        // Only SerializationException is caught and turned into null, which ends in false. Any
        // other exception from decoding reaches the caller.
        val decodedAuthParam = try {
            Json.decodeFromString<AuthParam>(authParamValue)
        } catch (e: SerializationException) {
            null
        }
        val authParam = decodedAuthParam ?: return false
        if (authParam.authType != "smart-pass") return false

        // Runs only when installedFrom is present. The value is saved through the secondary panel
        // and then passed to onPlacePicked as an InstalledFrom text profile item.
        authParam
            .installedFrom
            ?.also {
                appDataUseCase.getSecondaryPanel().saveInstalledFrom(installedFrom = it)
                    .run {
                        onPlacePicked(ProfileItem.InstalledFrom(ProfileItem.Value.TextValue(it)),
                        )
                    }
            }

        val member = memberStateUseCase.getPrimary()
        if (!member.isPremium()) {
            // The analytics parameters hold the authType and the URI path, or an empty path when
            // the URI has none.
            onResult(
                AnalyticsEvent.Other(
                    AnalyticsAction.AUTHENTICATED_DEEP_LINK,
                    buildAnalyticsParams(param = authParam, uri = uri),
                ),
            )
            return false
        }
        val memberSecondary = memberStateUseCase.getSecondary()

        // The URI is saved before the WebView effect is emitted, so it is already stored when the
        // effect is handled.
        memberSecondary.saveAuthenticatedDeepLink(uri = uri)
        val requestRoute = Route.AuthFreeUser(authParam.inductionType)

        // Uses ShowWebView rather than a DeepLink effect. The caller gets true while the emit is
        // still pending in its own coroutine.
        emitEvent(Effect.ShowWebView(inputArg = WebViewInputArg.create(requestRoute, false)))
        return true
    }

    /**
     * 会員更新種別とURLを取得します。
     * @return [MemberUpdateType]
     */
    suspend fun loadMemberUpdateType(): MemberUpdateType {
        // Both null and an empty string map to None; any other string is returned as a Force
        // carrying that URL.
        val urlOrEmpty = memberStateUseCase.getPrimary().loadMemberUpdateUrl()
        if (urlOrEmpty.isNullOrEmpty()) {
            return MemberUpdateType.None
        }

        return MemberUpdateType.Force(
            url = urlOrEmpty,
        )
    }

    /**
     * サーバーAPI「会員情報更新状態確認」のリクエスト発行
     */
    @Suppress("MaxLineLength")
    fun requestUpdateMemberState(url: String) {
        // Set synchronously before the launch so observers see the busy state at once.
        // LiveData.value must be assigned on the main thread.
        isUpdatingMemberState.value = true

        viewModelScope.launch {
            // The call's result is not used here.
            memberStateUseCase.getSecondary().requestUpdateMemberState(url)
        }
    }

    /**
     * Maps each deep-link action to an effect. The member-dependent branches and InstallAppAction
     * work inside a launched coroutine, so their effects arrive after a suspend point, while the
     * other branches emit immediately.
     */
    fun handleDeepLinkAction(deepLinkAction: DeepLinkAction) {
        when (deepLinkAction) {
            is OpenAppAction -> {
                // アプリを開く操作については特別な処理を挟む必要はないため、ここでは対応不要
            }

            is InstallAppAction -> {
                // アプリインストールアクションを処理
                viewModelScope.launch {
                    handleInstallAppAction(deepLinkAction.installedFrom, deepLinkAction)
                }
            }

            is MapTabAction -> {
                emitEvent(effect = Effect.DeepLink(Action.ShadeMap))
            }

            is NaviTabAction -> {
                emitEvent(effect = Effect.DeepLink(Action.EvtaTecEdit))
            }

            is RouteAction -> {
                emitEvent(
                    effect = Effect.DeepLink(Action.RouteDetail(deepLinkAction)),
                )
            }

            is OpenRouteSearchConditionAction -> {
                // Precondition: inputArg must be a NoNavInputArg; any other subtype throws
                // ClassCastException here.
                val input =
                    deepLinkAction.inputArg as RouteSearchConditionInputArg.NoNavInputArg
                emitEvent(effect = Effect.DeepLink(Action.RouteSearchCondition(input)))
            }

            is V8ZensanorTotalnaviSearchAction -> {
                val input = deepLinkAction.summaryInputArg
                emitEvent(effect = Effect.DeepLink(Action.RouteSummary(input = input)))
            }

            is TabActionNone -> throw NullPointerException("input")
            is MenuSettingAction -> {
                emitEvent(effect = Effect.DeepLink(Action.StepCountMileageTop))
            }

            is DiagramTopAction -> {
                emitEvent(
                    effect = Effect.DeepLink(
                        Action.DiagramTop(input = deepLinkAction.inputArg),
                    ),
                )
            }

            is DiagramAction -> {
                emitEvent(
                    effect = Effect.DeepLink(
                        Action.Diagram(input = deepLinkAction.inputArg),
                    ),
                )
            }

            is MenuTabAction -> {
                emitEvent(effect = Effect.DeepLink(Action.MileageTop))
            }

            is HomeOfficeSettingAction -> {
                viewModelScope.launch {
                    val memberType = memberStateUseCase.getPrimary().getMemberType()
                    // A free user is sent to the member-induction WebView for home/company
                    // registration; anyone else goes to the setting screen.
                    val action = if (memberType.isFreeUser()) {
                        val deepLink = Route.MemberInduction(
                            function = InductionFunction.HOME_COMPANY_REGISTRATION,
                        )
                        Action.WebView(WebViewInputArg.create(deepLink, false))
                    } else {
                        Action.HomeOfficeSetting
                    }
                    emitEvent(effect = Effect.DeepLink(action))
                }
            }

            is WebViewOpenAction -> handleWebViewOpenAction(action = deepLinkAction)

            is OpenBrowserAction -> emitEvent(effect = Effect.DeepLink(Action.OpenBrowser(deepLinkAction.uri)))
            is KeyValueAction -> {
                // The setting is passed straight to the delegated analytics listener, and no
                // navigation effect is emitted.
                onPlacePicked(deepLinkAction.setting)
            }
            is DefaultTabAction -> {
                // The source is handed straight to the delegated onResult.
                onResult(deepLinkAction.source)
            }

            is OperationNotificationSettingAction -> viewModelScope.launch {
                val memberType = memberStateUseCase.getPrimary().getMemberType()
                // This branch uses canUseFullFunctions rather than isFreeUser. A member without
                // full functions gets the induction WebView instead of the setting screen.
                val effect = if (memberType.canUseFullFunctions()) {
                    Effect.DeepLink(
                        Action.OperationNotificationSetting,
                    )
                } else {
                    val deepLink = Route.MemberInduction(
                        InductionFunction.TIMETABLE_OPERATION_PUSH,
                    )
                    Effect.DeepLink(
                        Action.WebView(input = WebViewInputArg.create(deepLink, false)),
                    )
                }
                emitEvent(effect = effect)
            }

            is MinoToAction -> {
                viewModelScope.launch {
                    val memberType = memberStateUseCase.getPrimary().getMemberType()
                    // With full functions the effect opens the detail screen for linkId with a
                    // back button; otherwise it opens the induction WebView.
                    val effect = if (memberType.canUseFullFunctions()) {
                        val input = MinoToDetailInputArg.WithLineId(
                            linkId = deepLinkAction.linkId,
                            toolbarNavigationType = BackButtonKind.BACK,
                        )
                        Effect.DeepLink(Action.MinoToDetail(input))
                    } else {
                        val deepLink = Route.MemberInduction(
                            InductionFunction.TIMETABLE_OPERATION_PUSH,
                        )
                        Effect.DeepLink(Action.WebView(input = WebViewInputArg.create(deepLink, false)))
                    }
                    emitEvent(effect = effect)
                }
            }
        }
    }

    private fun handleWebViewOpenAction(action: WebViewOpenAction) {
        // A Url source is used as given. A PathAndQuery source is appended to the server base URL
        // with no separator, so baseUrl "B" and value "/p?q=1" give "B/p?q=1". The value must
        // supply its own leading slash if the base URL lacks a trailing one.
        val targetUrl = when (val source = action.inputArgSource) {
            is WebViewOpenAction.InputSource.Url -> {
                source.value
            }

            is WebViewOpenAction.InputSource.PathAndQuery -> {
                val baseUrl = appServerUseCase.asUrlProvider().baseUrl()
                "$baseUrl${source.value}"
            }
        }
        val inputArg = WebViewInputArg.Url(targetUrl, null, false)
        emitEvent(effect = Effect.DeepLink(Action.WebView(inputArg)))
    }

    companion object {
        private const val QUERY_PARAMETER_AUTH_PARAM = "authParam"
        private const val KEY_SAVED_STATE_IS_BOTTOM_NAV_SET_UP_COMPLETED =
            "key_saved_state_is_bottom_nav_set_up_completed"

        /**
         * Example: authType "smart-pass" with URI path "/x" gives {authType=smart-pass, link=/x}.
         * A null path becomes an empty string.
         */
        internal fun buildAnalyticsParams(
            param: AuthParam,
            uri: Uri,
        ): Map<String, String> {
            return mapOf(
                "authType" to param.authType,
                "link" to uri.path.orEmpty(),
            )
        }
    }
}
