/*
 * Each onAction call emits the single shared error value, launched in the injected worker scope,
 * onto a flow that getSource wraps for collectors.
 */
package app.datasource

import app.activity.ProviderHolder as ApplicationError
import app.callbacks.Callback
import app.events.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ApplicationErrorSource(
    private val applicationWorkerScope: CoroutineScope,
) : Callback {
    /**
     * There is no replay or buffer, so a value emitted with no active collector is lost.
     */
    private val events = MutableSharedFlow<ApplicationError>()

    override fun getSource(): LiveEvent = LiveEvent(events.asSharedFlow())

    override fun onAction() {
        applicationWorkerScope.launch {
            events.emit(ApplicationError.DefaultProvider.instance)
        }
    }
}
