package pelsalio.coroutines

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment

class BackPressCallback(
    private val fragment: PelsaLioFragment,
    private val activity: FragmentActivity
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        val webView = fragment.binding.webView
        // Web history takes priority: each press steps back one page, and the start-up screen is
        // consulted only once no page remains.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        // While a page (the terms, a campaign) is shown, back closes it; otherwise it ends the
        // activity.
        if (fragment.startupViewModel.isWebViewShown.value) {
            fragment.startupViewModel.isWebViewShown.value = false
        } else {
            activity.finish()
        }
    }
}
