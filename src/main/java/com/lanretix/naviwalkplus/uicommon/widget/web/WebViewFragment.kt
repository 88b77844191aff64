/*
 * Hosts web content chosen by its navigation input and hands loading and UI events to a
 * WebViewViewModel built from an injected factory and that input. On view creation it sends
 * view-model events to an ActionHandler and reacts to return events from an activity-scoped view
 * model. It then starts the content that matches the input kind. One flag set through setLoading
 * answers both isLoading and bottom-navigation visibility. Pause and resume switch edge-to-edge on
 * the shared navigation view model and copy the choice into the toolbar model, guarded by the view
 * model's paused flag.
 */
package com.lanretix.naviwalkplus.uicommon.widget.web

import app.activity.ActivityProvider
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.route6.BillingSharedViewModel
import com.lanretix.naviwalkplus.uicommon.R
import app.databinding2.WebContentBinding
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.NavigationSharedViewModel
import app.navigation.sharedflow.applyEdgeToEdge
import app.navigation.sharedflow.clearEdgeToEdge
import flows.collectWithOwner
import javax.inject.Inject
import app.nav.navigateUp
import startup.StartupViewModel
import auth.AuthSharedViewModel
import app.web.BackPressCallback
import app.ui.callbacks.ActionHandler
import app.web.BaseWebViewFragment
import app.web.WebViewFragmentArgs
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import screen.BottomNavigationVisibility
import ui.binding.viewBindingDelegate

class WebViewFragment : BaseWebViewFragment(R.layout.fragment_web_view),
    LoadingState,
    ToolbarHost2,
    ActionNavigator<WebViewDirections.Companion>,
    ActivityProvider,
    BottomNavigationVisibility {

    val args: WebViewFragmentArgs by navArgs()
    val binding: WebContentBinding by viewBindingDelegate()

    /**
     * Created lazily, so viewModelFactory must already be injected when it is first accessed.
     */
    val webViewModel: WebViewViewModel by viewModels(
        factoryProducer = { WebViewViewModel.createFactory(viewModelFactory, args.input) }
    )

    val pageViewModel: AuthSharedViewModel by activityViewModels()
    val overlayViewModel: StartupViewModel by activityViewModels()
    private val eventViewModel: NavigationSharedViewModel by activityViewModels()
    val toolbarViewModel: BillingSharedViewModel by activityViewModels()

    /**
     * Backing value for isLoading and isBottomNavigationVisible. It starts true until setLoading
     * changes it.
     */
    private var canBackPress: Boolean = true

    @Inject
    lateinit var viewModelFactory: WebViewViewModel.FactoryParams

    override fun getToolbar(): Toolbar {
        return binding.contentLayout.toolbar
    }

    override fun getSession(): ToolbarUiModel? {
        return webViewModel.toolbarUiModel.value
    }

    override val isLoading: Boolean
        get() = canBackPress

    /** The bottom navigation shows with the page only when its input asks for it (showProgress). */
    override val isBottomNavigationVisible: Boolean
        get() = isLoading

    override fun setLoading(isLoading: Boolean) {
        canBackPress = isLoading
    }

    /**
     * Returns a callback instead of running it. Invoking it reports any close type and then
     * navigates up.
     */
    override fun getStateFlow(): () -> Unit {
        return {
            handleScreenType()
        }
    }

    override val input: WebViewDirections.Companion
        get() = WebViewDirections

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // Registered with this fragment as lifecycle owner and starts enabled, so back presses go
        // to BackPressCallback while the fragment is alive.
        activity.onBackPressedDispatcher.addCallback(
            this,
            true,
            BackPressCallback(this, activity)
        )
    }

    override fun onPause() {
        super.onPause()

        // Comparing with false skips null, so nothing is applied before paused has been set. Once
        // set to true, a repeated pause does nothing until resume clears it.
        if (webViewModel.paused.value == false) {
            eventViewModel.applyEdgeToEdge()
            webViewModel.mutableToolbarUiModel.apply {
                // requireNotNull throws if the toolbar model has no value yet.
                value = requireNotNull(value).copy(applyEdgeToEdge = true)
            }
            webViewModel.paused.value = true
        }
    }

    override fun onResume() {
        super.onResume()

        if (webViewModel.paused.value == true) {
            eventViewModel.clearEdgeToEdge()
            webViewModel.mutableToolbarUiModel.apply {
                value = requireNotNull(value).copy(applyEdgeToEdge = false)
            }
            webViewModel.paused.value = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle, so it ends when the view is destroyed.
        webViewModel.uiEvents.collectWithOwner(viewLifecycleOwner, ActionHandler(this, 7))

        // A token refresh hands back the page to reload; any other return event leaves the page.
        pageViewModel.returnEvents.collectWithOwner(viewLifecycleOwner) {
            // A Uri return event reloads that address with headers, and any other return event
            // navigates up.
            if (it is Uri) webViewModel.loadWebViewWithHeader(it) else navigateUp()
        }

        // Runs before the input-specific load below.
        webViewModel.startObserving()

        // Url loads with headers directly, while HtmlText goes through an emitted event. LateLoad
        // starts nothing here, and PageType calls initialize.
        when (val viewRender = webViewModel.input) {
            is WebViewInputArg.Url -> {
                val url = viewRender.url
                webViewModel.loadWebViewWithHeader(Uri.parse(url))
            }
            is WebViewInputArg.HtmlText -> {
                val html = viewRender.html
                webViewModel.emitEvent(WebViewViewModel.UiEvent.WebViewTransition(WebViewAction.LoadHtml(html)))
            }
            is WebViewInputArg.LateLoad -> {
            }

            is WebViewInputArg.PageType -> webViewModel.initialize()
        }

        // Binds the view model to the layout after the initial load request has been issued.
        binding.setWebContent(webViewModel)

        // This choice comes from the navigation input alone and does not touch the canBackPress
        // flag.
        if (args.input.withBottomNavigation) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    // 閉じる種別があれば通知してから画面を戻る
    fun handleScreenType() {
        (args.input.screenType as? WebViewCloseEvent.Closable)?.closeObservableType
            ?.apply { eventViewModel.closeWebView(this) }
        // Runs even without a close type, because the safe cast yields null for any screen type
        // other than Closable, which skips only the notification.
        navigateUp()
    }
}
