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
import appbar.ToolbarViewModel
import com.lanretix.naviwalkplus.uicommon.R
import com.lanretix.naviwalkplus.uicommon.databinding.FragmentWebViewBinding
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import event.Navigator
import event.WebEventViewModel
import flows.collectWithOwner
import javax.inject.Inject
import navutil.navigateTo
import app.nav.navigateUp
import overlay.OverlayViewModel
import page.PageViewModel
import app.web.BackPressCallback
import screen.BaseFragment
import app.web.WebViewFragmentArgs
import toolbar.BottomNavigationOwner
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

class WebViewFragment : BaseFragment(R.layout.fragment_web_view),
    BottomNavigationOwner,
    ToolbarOwner,
    Navigator,
    ActivityProvider {

    private val args: WebViewFragmentArgs by navArgs()
    val binding: FragmentWebViewBinding by viewBindingDelegate()

    val webViewModel: WebViewViewModel by viewModels(
        factoryProducer = { WebViewViewModel.createFactory(viewModelFactory, args.input) }
    )

    val pageViewModel: PageViewModel by activityViewModels()
    val overlayViewModel: OverlayViewModel by activityViewModels()
    private val eventViewModel: WebEventViewModel by activityViewModels()
    val toolbarViewModel: ToolbarViewModel by activityViewModels()

    /**
     * Starts true; read and written only through isLoading and setLoading.
     */
    private var canBackPress: Boolean = true

    @Inject
    lateinit var viewModelFactory: WebViewViewModel.Factory

    override fun getToolbar(): Toolbar {
        return binding.contentLayout.toolbar
    }

    override fun getSession(): ToolbarUiModel? {
        return webViewModel.toolbarModel.value
    }

    override fun isLoading(): Boolean {
        return canBackPress
    }

    override fun setLoading(isLoading: Boolean) {
        canBackPress = isLoading
    }

    /**
     * The returned lambda calls handleScreenType each time it is invoked.
     */
    override fun getStateFlow(): () -> Unit {
        return {
            handleScreenType()
        }
    }

    override fun getInput(): Any {
        return WebViewDirections
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // Bound to this fragment as lifecycle owner and enabled from the start.
        activity.onBackPressedDispatcher.addCallback(
            this,
            true,
            BackPressCallback(this, activity)
        )
    }

    override fun onPause() {
        super.onPause()

        // Comparing with false skips a null value; the paused flag makes this run once per pause,
        // and requireNotNull throws if the toolbar model is empty.
        if (webViewModel.paused.value == false) {
            eventViewModel.applyEdgeToEdge()
            webViewModel.mutableToolbarModel.apply {
                value = requireNotNull(value).copy(isPaused = true)
            }
            webViewModel.paused.value = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs only after a recorded pause, undoing edge-to-edge and clearing isPaused on the
        // toolbar model.
        if (webViewModel.paused.value == true) {
            eventViewModel.clearEdgeToEdge()
            webViewModel.mutableToolbarModel.apply {
                value = requireNotNull(value).copy(isPaused = false)
            }
            webViewModel.paused.value = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webViewModel.closeEvent.collectWithOwner(viewLifecycleOwner) { handleScreenType() }
        toolbarViewModel.titleEvents.collectWithOwner(viewLifecycleOwner) { getToolbar().title = it }

        pageViewModel.dialogEvents.collectWithOwner(viewLifecycleOwner) { navigateTo(it) }
        pageViewModel.returnEvents.collectWithOwner(viewLifecycleOwner) { navigateUp() }

        webViewModel.startObserving()

        // Url is loaded directly, HtmlText goes through a LoadHtml action, and LateLoad starts no
        // load here.
        when (val viewRender = webViewModel.inputArg) {
            is WebViewInputArg.Url -> {
                val url = viewRender.url
                webViewModel.loadUrl(uri = Uri.parse(url))
            }
            is WebViewInputArg.HtmlText -> {
                val html = viewRender.html
                webViewModel.emit(action = WebViewAction.LoadHtml(html))
            }
            is WebViewInputArg.LateLoad -> {
            }

            is WebViewInputArg.PageType -> webViewModel.type()
        }

        binding.setWebContent(webViewModel)

        // Progress is shown only when the input asks for bottom navigation.
        if (args.input.withBottomNavigation) {
            showProgress(this)
        } else {
            hideProgress(this)
        }
    }

    // 閉じる種別があれば通知してから画面を戻る
    fun handleScreenType() {
        (args.input.screenType as? WebViewCloseEvent.Closable)?.closeObservableType
            ?.apply { eventViewModel.closeWebView(this) }
        navigateUp()
    }
}
