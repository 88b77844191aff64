/*
 * Handles a back press on the web view screen by stepping back in the page history when possible,
 * and otherwise closing according to the screen's close behavior.
 */
package app.web

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewCloseEvent
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment

class BackPressCallback(
    private val fragment: WebViewFragment,
    private val activity: FragmentActivity
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        with(fragment) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else if (args.input.screenType == WebViewCloseEvent.Dismiss) {
                this@BackPressCallback.activity.finish()
            } else {
                handleScreenType()
            }
        }
    }
}
