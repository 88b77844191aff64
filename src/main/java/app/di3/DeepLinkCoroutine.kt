package app.di3

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.R
import kotlinx.coroutines.launch

suspend fun MainActivity.handleDeepLink(uri: Uri) {
    // Launched separately so that skipping member induction does not delay link handling.
    mainViewModel.let { viewModel ->
        viewModel.viewModelScope.launch { viewModel.skipMemberInduction() }
    }

    mainViewModel.apply {
        // Returns early when the view model has already consumed the URI.
        if (handleDeepLinkUri(uri)) return

        DeepLinkAction.parseLaunchUri(uri)?.let { action ->
            navigationViewModel.deepLinkAction = action
            action.getTab()?.let { tab ->
                val currentTab =
                    NavigationIds.findNavTabById(binding.bottomNav.selectedItemId)
                // If the target tab is already selected, pending navigation is applied now.
                // Otherwise only the tab is selected here.
                if (currentTab == tab) {
                    applyPendingNavigation(this@handleDeepLink)
                } else {
                    selectBottomTab(tab)
                }
            } ?: applyPendingNavigation(this@handleDeepLink)
        } ?: run {
            val text =
                TextValue.fromId(R.string.tabbar_snackbar_tab_container_not_found)
            SnackbarHelper.showActivitySnackbar(
                activity = this@handleDeepLink,
                anchorView = binding.root,
                uiModel = SnackbarUiModel(text),
                actionHandler = {
                    val action = FragmentContainerAction.pop()
                    currentFragmentHost.applyFragmentContainerAction(action)
                },
            )
        }
    }
}
