package app.startup.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of [upstream]: holders hand this out instead of their MutableStateFlow, so
 * callers can read and collect the state but not set it. [flags] is not used.
 */
class StateFlowMapper<T>(
    private val upstream: StateFlow<T>,
    @Suppress("UNUSED_PARAMETER") flags: Int = 0,
) : StateFlow<T> {
    override val value: T
        get() = upstream.value

    override val replayCache: List<T>
        get() = upstream.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing = upstream.collect(collector)
}
