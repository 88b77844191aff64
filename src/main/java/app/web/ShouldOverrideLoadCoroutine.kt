/*
 * Loads the given URI in the web view with request headers computed for that URI, and the cast
 * throws unless the web view is a SafeWebView.
 */
package app.web

import android.net.Uri
import android.webkit.WebView
import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel

suspend fun shouldOverrideLoadCoroutine(webView: WebView, uri: Uri, viewModel: WebViewViewModel) {
    (webView as SafeWebView).loadUrlWithHeaders(
        uri = uri,
        headerMap = viewModel.headerUseCase.getRequestHeaderMapWithCheck(uri)
    )
}
