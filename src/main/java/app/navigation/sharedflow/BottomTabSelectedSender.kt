/*
 * Each send() emits the tab fixed at construction into the view model's tabSelected flow.
 */
package app.navigation.sharedflow

import app.navigation.NavTab

class BottomTabSelectedSender(
    private val viewModel: NavigationSharedViewModel,
    private val tab: NavTab
) {
    suspend fun send() {
        viewModel.tabSelected.emit(tab)
    }
}
