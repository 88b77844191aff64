/*
 * Sets the shared edge-to-edge state to true, launched in the view model's scope.
 */
package app.navigation.sharedflow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * エッジ ツー エッジを適用したい画面で呼び出します。
 */
fun NavigationSharedViewModel.applyEdgeToEdge() {
    viewModelScope.launch { edgeToEdge.emit(true) }
}
