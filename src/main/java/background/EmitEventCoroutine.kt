/*
 * Wraps a single suspending emit of a stop-service event into the model's event flow.
 */
package background

class EmitEventCoroutine constructor(
    private val model: BackgroundNavigationServiceModel,
    private val event: BackgroundNavigationServiceModel.Event.StopService
) {
    suspend fun run() {
        model.events.emit(event)
    }
}
