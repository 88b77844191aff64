package app.web

import app.action.NavigationAction
import com.lanretix.naviwalkplus.uicommon.widget.web.WebContent

/**
 * Delegates the navigation action to the view model.
 */
suspend fun shouldOverrideUrlCoroutine(viewModel: WebContent, arg: NavigationAction) {
    viewModel.handleNavigationAction(arg)
}
