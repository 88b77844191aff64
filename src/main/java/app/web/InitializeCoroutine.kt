/*
 * Builds the page URL from the input's page type and loads it with headers, and the cast throws
 * unless the input is a PageType.
 */
package app.web

import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel

suspend fun initializeCoroutine(viewModel: WebViewViewModel) {
    val url = viewModel.webUrlUseCase.useCase
        .buildUrl((viewModel.input as WebViewInputArg.PageType).type)
    viewModel.loadWebViewWithHeader(url)
}
