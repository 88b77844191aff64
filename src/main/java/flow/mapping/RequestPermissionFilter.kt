package flow.mapping

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the permission requests for [permissionType]. */
class RequestPermissionFilter<T>(
    private val downstream: FlowCollector<T>,
    private val permissionType: PermissionType,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == permissionType) downstream.emit(value)
    }
}
