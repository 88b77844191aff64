/*
 * Reacts to a navigation event by recording whether it was arrival at the destination and then
 * requesting that the service stop.
 */
package background

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.guide.NavigationEvent

class ObserveNavigationEventsCoroutine constructor(
    private val model: BackgroundNavigationServiceModel,
    private val scope: LifecycleCoroutineScope
) {
    operator fun invoke(event: NavigationEvent) {
        // Every event ends in a StopService; only ARRIVE_DESTINATION sets the arrived flag to
        // true.
        val arrived = event == NavigationEvent.ARRIVE_DESTINATION
        model.uiState.update {
            it.copy(isArrived = arrived)
        }
        val stopEvent = BackgroundNavigationServiceModel.Event.StopService(arrived)
        // invoke is not suspending, so the emit runs in a launched coroutine; the state update
        // above has already been applied by then.
        scope.launch {
            EmitEventCoroutine(model, stopEvent).run()
        }
    }
}
