/*
 * Passes a navigation action to the view model's action handler.
 */
package app.web

import app.action.NavigationAction
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel

suspend fun shouldOverrideUrlCoroutine(viewModel: WebViewViewModel, arg: NavigationAction) {
    viewModel.handleAction(arg)
}
