/*
 * Forwards a value only when, cast to a Set of NavTab, it contains tabType. For example, with MAP,
 * {NAVI, MAP} passes and {NAVI} is dropped.
 */
package app.navigation.sharedflow

import kotlinx.coroutines.flow.FlowCollector
import app.navigation.NavTab

class TabFilterCollector<T>(
    private val upstream: FlowCollector<T>,
    private val tabType: NavTab
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An empty set never passes, and a value that is not a Set fails the cast.
        if ((value as Set<NavTab>).contains(tabType)) {
            upstream.emit(value)
        }
    }
}
