/*
 * Backs a web view screen: it turns page, JavaScript dialog and in-page actions into one-shot
 * UiEvent values for the screen, and keeps the toolbar, loading and bottom-navigation state. The
 * screen collects uiEvents and the LiveData fields, and it calls startObserving and initialize.
 * Page callbacks from webPageClient toggle loadingState and feed URLs into handleAction, which
 * either calls a use case or emits an event. Almost every event goes through emitEvent, which
 * launches its own coroutine in viewModelScope. Analytics calls such as onResult come from the
 * interface delegated to the tracker.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.AnalyticsEventAction
import app.action.MenuSettingAction
import app.action.NavigationAction
import app.action.PlainAction
import app.action.UserProfileAction
import app.activity.Placeholder
import app.auth.AuthEvent
import app.flow2.DualFlowSource
import app.nav.asUiLiveData
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.snackbar.SnackbarUiModel
import app.ui.callbacks.ActionLambda
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.UiEventHandler
import com.afollestad.materialdialogs.MaterialDialog
import app.handlers.FragmentCallbackLambda
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.usecase.TwinSource
import app.usecase.web.DefaultAction
import app.usecase.web.RequestHeaderUseCase
import app.usecase.web.UrlProvider
import app.usecase.web.UseCaseProvider
import app.usecase.web.WebUrlUseCase
import app.startup.TermsUseCaseProvider
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import app.web.JsDialogChromeClient
import app.web.JsDialogChromeHandler
import app.web.WebPageClient
import app.web.initializeCoroutine
import analytics.bridge.AnimationEventListener
import analytics.bridge.AnalyticsTracker
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.uicommon.R
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The use-case providers, the input argument and the tracker are injected through the factory
 * below. Interface methods not defined in this class are forwarded to analyticsTracker by Kotlin
 * delegation.
 */
class WebViewViewModel(
    val webUrlUseCase: UseCaseProvider<WebUrlUseCase>,
    val headerUseCase: RequestHeaderUseCase,
    private val appServerUseCase: UrlProvider,
    private val termsUseCase: TermsUseCaseProvider,
    private val uriRequestUseCase: DefaultAction,
    private val memberStateUseCase: TwinSource,
    private val naviMileageUseCase: DualFlowSource,
    val input: WebViewInputArg,
    analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * Factory contract that builds this model from a WebViewInputArg.
     */
    interface FactoryParams : ParameterizedViewModelFactory<WebViewViewModel, WebViewInputArg>

    /**
     * The companion is the provider that screens use to obtain that factory.
     */
    companion object : ViewModelFactoryProvider<FactoryParams, WebViewInputArg>

    /**
     * Assigned once in init from the input, so it is never null after construction.
     */
    val mutableToolbarUiModel: MutableLiveData<ToolbarUiModel>
    val toolbarUiModel: LiveData<ToolbarUiModel>

    /**
     * One-shot commands for the screen. They travel through uiEvents, not through state, so each
     * is handled once by the collector that receives it.
     */
    sealed interface UiEvent {
        object CloseEvent : UiEvent
        object DismissEvent : UiEvent
        data class ShowDialog(val uiModel: DialogUiModel) : UiEvent
        data class ShowErrorDialog(val uiModel: ErrorDialogUiModel) : UiEvent
        data class ShowSnackbar(val uiModel: SnackbarUiModel) : UiEvent
        data class StartAuth(val type: AuthEvent) : UiEvent
        data class StartAuthTokenRefresh(val action: NavigationAction.AuthTokenRefreshAndReload) :
            UiEvent

        data class StartGooglePlayPurchase(val action: NavigationAction.GooglePlayBillingPurchase) :
            UiEvent

        object ErrorEvent : UiEvent

        object RestoreEvent : UiEvent

        object ServiceStatusCheckEvent : UiEvent

        data class WebViewTransition(val action: WebViewAction) : UiEvent
    }

    val errorDialogViewModel = ErrorDialogViewModel()

    /**
     * Page start and finish drive loadingState, so the loading indicator follows the WebView's own
     * page lifecycle.
     */
    val webPageClient = WebPageClient(
        pageStartedCallback = ::onWebPageStarted,
        pageFinishedCallback = { onWebPageFinished() },
        // The page's URL is turned into an action, or loaded with headers, by ActionLambda kind 5.
        urlOverrideCallback = { ActionLambda(this, 5)(it) as Boolean }
    )

    private fun onWebPageStarted() {
        loadingState.value = true
    }

    fun onWebPageFinished() {
        loadingState.value = false
    }

    val jsDialogChromeClient = JsDialogChromeClient(FragmentCallbackLambda(5, this))

    /**
     * Built from a flow that is not kept anywhere, so the value stays fixed at
     * input.withBottomNavigation for the model's lifetime.
     */
    val bottomNavigationLiveData =
        MutableStateFlow(input.withBottomNavigation).asUiLiveData(viewModelScope)

    /**
     * Starts true so that loading shows before the first page-start callback arrives.
     */
    val loadingState = MutableStateFlow(true)
    val loadingLiveData = loadingState.asUiLiveData(viewModelScope)

    /** Set while the screen is paused, so its resume undoes what the pause did only once. */
    val paused = MutableStateFlow(false)

    /**
     * Uses the default MutableSharedFlow with no replay and no buffer. An event emitted while no
     * collector is subscribed is dropped, and emit suspends until active collectors take it.
     */
    private val mutableUiEvents = MutableSharedFlow<UiEvent>()
    val uiEvents = mutableUiEvents.asSharedFlow()

    /**
     * One shared key object: the opinion post in handleAction and observePostResult in
     * startObserving both receive it, which pairs results with this model.
     */
    private val placeholder = Placeholder()

    init {
        // Only a Url input carries a title. Any other input shows an empty title.
        val title = (input as? WebViewInputArg.Url)?.title ?: ""
        val titleText = TextValue.RawText(title)
        val withBottomNavigation = input.withBottomNavigation
        // Example: a Closable screen with bottom navigation gets BACK, and one without it gets
        // CLOSE. A Dismiss screen shows no navigation button.
        val backButtonKind = when (input.screenType) {
            WebViewCloseEvent.Dismiss -> BackButtonKind.NONE
            is WebViewCloseEvent.Closable -> if (withBottomNavigation) {
                BackButtonKind.BACK
            } else {
                BackButtonKind.CLOSE
            }
        }

        mutableToolbarUiModel = MutableLiveData(
            ToolbarUiModel(title = titleText, navigationType = backButtonKind)
        )
        toolbarUiModel = mutableToolbarUiModel
    }

    /**
     * Maps each action from the page to a use-case call or a UiEvent. Every branch except
     * PlainAction emits through emitEvent, so this function returns without waiting for the screen
     * to handle the event.
     */
    suspend fun handleAction(action: NavigationAction) {
        when (action) {
            is PlainAction -> {
                // Launched separately, so handleAction does not wait for the step-count exchange
                // to finish.
                viewModelScope.launch {
                    naviMileageUseCase.firstFlow().exchangeStepCount()
                }
            }

            is NavigationAction.Tel -> {
                emitEvent(
                    UiEvent.WebViewTransition(
                        WebViewAction.LaunchPhone(action.uri)
                    )
                )
            }

            is NavigationAction.MailTo -> {
                emitEvent(
                    UiEvent.WebViewTransition(
                        WebViewAction.LaunchMail(action.uri)
                    )
                )
            }

            is NavigationAction.PostOpinion -> {
                // The result does not come back here. It arrives through the placeholder-keyed
                // flow collected in startObserving.
                uriRequestUseCase.asRequestUseCase().post(action.uri, placeholder)
            }

            is NavigationAction.OpenNewWebView -> {
                // The page's URI is resolved against the app server before it leaves the model.
                // The new web view keeps this screen's bottom-navigation setting.
                val uri = appServerUseCase.asUrlProvider().resolveUrl(action.uri)
                emitEvent(
                    UiEvent.WebViewTransition(
                        WebViewAction.OpenNewWebView(
                            uri,
                            input.withBottomNavigation
                        )
                    )
                )
            }

            is NavigationAction.OpenBrowser -> {
                val uri = appServerUseCase.asUrlProvider().resolveUrl(action.uri)
                emitEvent(UiEvent.WebViewTransition(WebViewAction.OpenBrowser(uri)))
            }

            is NavigationAction.OpenBillingBrowser -> {
                val checkUri = appServerUseCase.asUrlProvider().resolveUrl(action.checkUri)
                val uri = appServerUseCase.asUrlProvider().resolveUrl(action.browserUri)

                // The check URL is saved before the browser opens, so it is already stored when
                // the user comes back from the browser.
                memberStateUseCase.getSecondary().saveMemberUpdateUrl(checkUri.toString())

                emitEvent(UiEvent.WebViewTransition(WebViewAction.OpenBrowser(uri)))
            }

            is NavigationAction.TermsAgree -> {
                // The agreed version is stored first. Then the agreement is logged, the web view
                // is closed without re-initializing the tab, and the screen is closed.
                termsUseCase.asTermsUseCase().saveTermsVersion(action.termsVersion)

                onResult(AnalyticsEvent.Other(AnalyticsAction.TERMS_AGREE, emptyMap()))
                emitEvent(UiEvent.WebViewTransition(WebViewAction.Close(false)))
                emitEvent(UiEvent.CloseEvent)
            }

            is NavigationAction.Close -> {
                // Whether the tab is re-initialized is decided by the page's action and passed
                // through unchanged.
                emitEvent(UiEvent.WebViewTransition(WebViewAction.Close(action.initializeTab)))
            }

            is NavigationAction.EmptyAction -> {
                emitEvent(UiEvent.StartAuth(AuthEvent.LOGIN_BY_AU_ID))
            }

            is NavigationAction.DefaultAction -> {
                // OK logs out (FragmentActionLambda kind 4 starts the logout). Cancel only closes
                // the dialog.
                emitEvent(
                    UiEvent.ShowDialog(
                        DialogUiModel(
                            titleText = TextValue.ResourceText(R.string.cancel_maintenance_title_text),
                            messageText = TextValue.ResourceText(R.string.cancel_maintenance_message_text),
                            positiveButtonRes = R.string.modal_button_ok,
                            positiveButtonAction = FragmentActionLambda(this, 4) as (MaterialDialog) -> Unit,
                            negativeButtonRes = R.string.common_cancel,
                        )
                    )
                )
            }

            is NavigationAction.SilentAction -> {
                // Same dialog shape as DefaultAction, but OK starts the login with another au ID
                // (UiEventHandler kind 3).
                emitEvent(
                    UiEvent.ShowDialog(
                        DialogUiModel(
                            titleText = TextValue.ResourceText(R.string.cancel_maintenance_title_silent_text),
                            messageText = TextValue.ResourceText(R.string.cancel_maintenance_message_silent_text),
                            positiveButtonRes = R.string.modal_button_ok,
                            positiveButtonAction = UiEventHandler(this, 3) as (MaterialDialog) -> Unit,
                            negativeButtonRes = R.string.common_cancel,
                        )
                    )
                )
            }

            is NavigationAction.AuthTokenRefreshAndReload -> {
                // The whole action is forwarded so the screen has its data for the refresh and
                // reload.
                emitEvent(UiEvent.StartAuthTokenRefresh(action))
            }

            is NavigationAction.GooglePlayBillingPurchase -> {
                // The purchase details travel inside the forwarded action.
                emitEvent(UiEvent.StartGooglePlayPurchase(action))
            }

            is NavigationAction.ErrorAction -> {
                // The page's restore link: the screen asks billing to restore the purchases.
                emitEvent(UiEvent.RestoreEvent)
            }

            is MenuSettingAction -> {
                // Settings-menu actions only reset the web view. No other state changes here.
                emitEvent(UiEvent.WebViewTransition(WebViewAction.Reset))
            }

            is UserProfileAction -> {
                // Profile data pushed by the page is handed to onPlacePicked and produces no UI
                // event.
                onPlacePicked(action.profile)
            }

            is AnalyticsEventAction -> {
                // Analytics events from the page are passed straight to the delegated tracker.
                onResult(action.event)
            }
        }
    }

    /** WebViewのJsDialog用callbackハンドラ */
    private fun onWebChromeHandler(handler: JsDialogChromeHandler) {
        // Turns a WebView JavaScript alert or confirm into a dialog. The page waits for its
        // result, so every way out of the dialog calls the handler. For an alert, OK and cancel
        // both call it. For a confirm, OK passes true, while Cancel and dismissal pass false. If
        // the confirm handler is null, no result is sent.
        emitEvent(
            UiEvent.ShowDialog(
                when (handler) {
                    is JsDialogChromeHandler.AlertHandler -> {
                        DialogUiModel(
                            messageText = TextValue.RawText(handler.message),
                            positiveButtonRes = R.string.modal_button_ok,
                            positiveButtonAction = {
                                handler.handler()
                            },
                            titleText = TextValue.RawText(""),
                            cancelAction = {
                                handler.handler()
                            }
                        )
                    }

                    is JsDialogChromeHandler.ConfirmHandler -> {
                        DialogUiModel(
                            messageText = TextValue.RawText(handler.message),
                            positiveButtonRes = R.string.modal_button_ok,
                            positiveButtonAction = {
                                handler.handler?.let { it(true) }
                            },
                            negativeButtonRes = R.string.common_cancel,
                            negativeButtonAction = {
                                handler.handler?.let { it(false) }
                            },
                            titleText = TextValue.RawText(""),
                            cancelAction = {
                                handler.handler?.let { it(false) }
                            }
                        )
                    }
                }
            )
        )
    }

    /** JSダイアログを表示する */
    suspend fun showDialog(uiModel: DialogUiModel) {
        // Unlike emitEvent, this suspends the caller until the event is emitted, so it only works
        // from a coroutine.
        mutableUiEvents.emit(UiEvent.ShowDialog(uiModel))
    }

    /**
     * A non-suspending wrapper for callbacks and dialog lambdas. Each call launches its own
     * coroutine, so the caller never waits for a collector.
     */
    fun emitEvent(event: UiEvent) {
        viewModelScope.launch {
            mutableUiEvents.emit(event)
        }
    }

    /**
     * Collects the opinion-post results and the mileage page results for as long as this model
     * lives.
     */
    fun startObserving() {
        // Each call starts two more collectors that last until viewModelScope is cancelled, so
        // calling it twice would handle every result twice.
        viewModelScope.launch {
            uriRequestUseCase.asUseCase().observePostResult(placeholder)
                .collect { (ObservePostOpinionResult(this@WebViewViewModel, null) as suspend (Any?) -> Unit)(it) }
        }
        viewModelScope.launch {
            naviMileageUseCase.firstFlow().observeNaviMileage()
                .collect { (ObserveNaviMileage(this@WebViewViewModel, null) as suspend (Any?) -> Unit)(it) }
        }
    }

    /** Loads the page of a PageType input, at the URL its route builds. */
    fun initialize() {
        // The loading work runs in viewModelScope, so it is cancelled along with the model.
        viewModelScope.launch { initializeCoroutine(this@WebViewViewModel) }
    }

    /**
     * The headers are fetched for this particular URI before the load is requested, so the page is
     * never loaded without them. The LoadPage event is then emitted through a second launched
     * coroutine.
     */
    fun loadWebViewWithHeader(uri: Uri) {
        viewModelScope.launch {
            val headerMap = headerUseCase.getRequestHeaderMapWithCheck(uri)
            emitEvent(
                UiEvent.WebViewTransition(
                    WebViewAction.LoadPage(uri, headerMap)
                )
            )
        }
    }

    /**
     * Closes the web view with the tab re-initialized, then closes the screen.
     */
    private fun confirm() {
        emitEvent(UiEvent.WebViewTransition(WebViewAction.Close(true)))
        emitEvent(UiEvent.CloseEvent)
    }

    /**
     * Does the same as confirm, but the tab is left as it is.
     */
    private fun confirmSilent() {
        emitEvent(UiEvent.WebViewTransition(WebViewAction.Close(false)))
        emitEvent(UiEvent.CloseEvent)
    }
}
