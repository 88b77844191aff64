/*
 * Forwards WebView page start, page finish and URL override events to callbacks supplied by its
 * owner. When a page finishes, it clears history if the previous entry is about:blank and then
 * reports the page title. URL overrides reach the callback only for a SafeWebView that has a
 * context.
 */
package app.web

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView

class WebPageClient(
    private val pageStartedCallback: () -> Unit,
    private val pageFinishedCallback: (String?) -> Unit,
    private val urlOverrideCallback: (Pair<WebView, WebResourceRequest?>) -> Boolean,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // 直前の履歴が about:blank の場合は履歴をクリアして戻れないようにする
        if (view != null) {
            val forwardList = view.copyBackForwardList()
            (forwardList.currentIndex.takeIf { it > 0 }?.minus(1))?.let { index ->
                forwardList.getItemAtIndex(index)?.let { item ->
                    item.url?.let { url ->
                        if (url == "about:blank") view.clearHistory()
                    }
                }
            }
        }
        pageFinishedCallback(view?.title)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedCallback()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        val context = view?.context
        if (view !is SafeWebView || context == null) {
            return super.shouldOverrideUrlLoading(view, request)
        }
        // A true from the callback claims the load, and false falls back to the default handling.
        return if (urlOverrideCallback(Pair(view, request))) true else super.shouldOverrideUrlLoading(
            view,
            request,
        )
    }

    companion object
}
