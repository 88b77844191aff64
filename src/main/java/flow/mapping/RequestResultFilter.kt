package flow.mapping

import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the permission results that carry the expected call tag.
 */
class RequestResultFilter(
    private val downStreamCollector: FlowCollector<PermissionResult>,
    private val expectedId: Placeholder
) : FlowCollector<PermissionResult> {

    override suspend fun emit(value: PermissionResult) {
        if (value.callTag == expectedId) {
            downStreamCollector.emit(value)
        }
    }
}
