/*
 * Forwards to the wrapped collector only values found in allowedTabs, casting each value to NavTab
 * first.
 */
package app.navigation.sharedflow

import app.navigation.NavTab
import kotlinx.coroutines.flow.FlowCollector

class ObserveBottomTabSelectedFilter<T>(
    private val flow: FlowCollector<T>,
    private val allowedTabs: List<NavTab>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (allowedTabs.contains(value as NavTab)) {
            flow.emit(value)
        }
    }
}
