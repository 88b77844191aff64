package app.navigation.sharedflow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform the Set<NavTab> flow to Unit
 */
class TabMapCollector<T>(
    private val upstream: FlowCollector<Unit>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as Set<*>)
        upstream.emit(Unit)
    }
}
