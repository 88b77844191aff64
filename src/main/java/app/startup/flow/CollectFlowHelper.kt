package app.startup.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [action] on each value of [upstream] before passing the value on; launching it (launchIn)
 * collects the upstream for the action's sake. [action] is a suspending function of one value,
 * either a Kotlin `suspend (T) -> Unit` or a compiled suspend lambda (a Function2 taking the value
 * and the continuation). [flags] is not used.
 */
class CollectFlowHelper<T>(
    private val upstream: Flow<T>,
    private val action: Any,
    @Suppress("UNUSED_PARAMETER") flags: Int = 0,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        val onEach = action as suspend (T) -> Unit
        upstream.collect { value ->
            onEach(value)
            collector.emit(value)
        }
    }
}
