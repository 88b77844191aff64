/*
 * Holds the background navigation state that the observer classes share: a state flow of the
 * notification UI model, seeded with default guidance text, and an event flow that signals when
 * the service should stop.
 */
package background

import app.flow3.FlowProvider
import app.style.TextValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import com.lanretix.naviwalkplus.R

class BackgroundNavigationServiceModel(
    val navigationUseCase: FlowProvider
) {

    val uiState = MutableStateFlow(
        BackgroundNavigationUiModel(
            guidanceText = TextValue.fromResource(R.string.route_arriving_user_info_action),
            isArrived = false
        )
    )
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With default settings it keeps no replay or buffer, so an event emitted while nothing
     * collects is dropped.
     */
    val events = MutableSharedFlow<Event>()
    val eventFlow = events.asSharedFlow()

    sealed interface Event {
        data class StopService(val isArrivedDestination: Boolean) : Event
    }
}
