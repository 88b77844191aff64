/*
 * Launches an emission of a copy of the active tabs on clearTabTopContent.
 */
package app.navigation.sharedflow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun NavigationSharedViewModel.emitClearTabTopContent() {
    viewModelScope.launch { clearTabTopContent.emit(activeTabs.toSet()) }
}
