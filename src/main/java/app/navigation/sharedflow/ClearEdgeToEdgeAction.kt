/*
 * Sets the shared edge-to-edge state back to false, launched in viewModelScope.
 */
package app.navigation.sharedflow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun NavigationSharedViewModel.clearEdgeToEdge() {
    viewModelScope.launch { edgeToEdge.emit(false) }
}
