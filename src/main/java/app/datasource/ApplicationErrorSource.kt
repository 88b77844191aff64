package app.datasource

import app.activity.ApplicationError
import app.error.ApplicationErrorNotifier
import app.flow.asReadOnlyFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ApplicationErrorSource(
    private val applicationWorkerScope: CoroutineScope,
) : ApplicationErrorNotifier {
    private val events = MutableSharedFlow<ApplicationError>()

    override val source: SharedFlow<ApplicationError>
        get() = events.asReadOnlyFlow()

    override fun onAction() {
        // The emit suspends but onAction does not, so it runs in the worker scope. The caller
        // returns before the error is delivered.
        applicationWorkerScope.launch {
            events.emit(ApplicationError.General)
        }
    }
}
