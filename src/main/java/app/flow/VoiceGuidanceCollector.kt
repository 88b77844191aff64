package app.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value to the current target guide point index; the value itself is never
 * forwarded.
 */
class VoiceGuidanceCollector<T>(
    val upstream: FlowCollector<Int>,
    val stateHolder: NavigationRepository,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only forward when a navigation state is present
        val targetIndex = stateHolder.navigationState.value?.targetGuidePointIndex ?: return
        upstream.emit(targetIndex)
    }
}
