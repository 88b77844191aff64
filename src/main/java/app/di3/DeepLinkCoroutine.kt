/*
 * Routes a deep-link URI inside the main activity: it starts a separate view model coroutine, lets
 * auth parameters end handling early, then parses the URI into an action stored on the navigation
 * view model. A parsed action either applies pending navigation or switches the bottom tab, and a
 * URI that does not parse shows a snackbar.
 */
package app.di3

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.R
import app.action.DeepLinkAction
import app.nav.SnackbarHelper
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import app.ui.callbacks.FragmentActionLambda
import kotlinx.coroutines.launch
import tabs.toBottomTab

suspend fun MainActivity.handleDeepLink(uri: Uri) {
    // Launched first and not awaited, so it runs even when the auth check consumes the URI or
    // parsing fails.
    mainViewModel.let { viewModel ->
        viewModel.viewModelScope.launch { SkipMemberInductionCoroutine(viewModel) }
    }

    mainViewModel.apply {
        if (handleDeepLinkAuthParamIfNeeded(uri)) return

        DeepLinkAction.parseLaunchUri(uri)?.let { action ->
            navigationViewModel.deepLinkAction = action
            action.tab?.let { tab ->
                val currentTab =
                    toBottomTab(binding.bottomNavigation.selectedItemId)
                // The stored action is applied here only when its tab is already selected; a
                // different tab is selected instead, and a null tab falls through to
                // applyPendingNavigation.
                if (currentTab == tab) {
                    applyPendingNavigation()
                } else {
                    selectBottomTab(tab)
                }
            } ?: applyPendingNavigation()
        } ?: run {
            val text =
                TextValue.ResourceText(R.string.tabbar_snackbar_tab_container_not_found)
            SnackbarHelper.showActivitySnackbar(
                activity = this@handleDeepLink,
                view = binding.root,
                uiModel = SnackbarUiModel(text),
                action = { FragmentActionLambda(this@handleDeepLink, 9).invoke(it) },
            )
        }
    }
}
