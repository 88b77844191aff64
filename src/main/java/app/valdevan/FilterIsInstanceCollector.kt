/*
 * Passes a value to the wrapped collector only when it is a Success UI state, and drops every
 * other value silently.
 */
package app.valdevan

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<in T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ValdeVanViewModel.ValdeVanUiState.Success) {
            collector.emit(value)
        }
    }
}
