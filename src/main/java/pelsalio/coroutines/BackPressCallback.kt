package pelsalio.coroutines

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import app.startup.flow.StartupFlowState
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebContent
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewModel

class BackPressCallback(
    private val fragment: PelsaLioFragment,
    private val activity: FragmentActivity
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        val webView = fragment.binding.pelsaLioWebView
        // Web history takes priority: each press steps back one page, and the startup state is
        // consulted only once no page remains.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        // These states end the activity outright; the others close the web content through the
        // activity-scoped web view model.
        when (fragment.processViewModel.state.value) {
            StartupFlowState.BootCampaign,
            StartupFlowState.CheckApp,
            StartupFlowState.ServiceUnavailable -> {
                activity.finish()
            }

            StartupFlowState.AppVer,
            StartupFlowState.Terms,
            StartupFlowState.ClosedCampaign -> {
                val webViewModel = fragment.navigationGlViewModel.value
                webViewModel.send(WebViewModel.WebViewAction.UpdateContent(WebContent.Close(false)))
            }
        }
    }
}
