/*
 * Forwards the selected tab to selectTab on the UI state use case's secondary part.
 */
package app.di3

import app.navigation.NavTab
import com.lanretix.naviwalkplus.MainActivityViewModel

object TabSelectedCoroutine {

    suspend operator fun invoke(viewModel: MainActivityViewModel, selectedTab: NavTab) {
        viewModel.uiStateUseCase.secondary.selectTab(selectedTab)
    }
}
