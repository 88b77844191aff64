/*
 * Routes permission requests to a handler and sends each result back to the caller that asked.
 * requestPermission queues the caller's tag for that permission type and broadcasts the type to
 * getRequestPermissionStream collectors. emitRequestResult stamps the result with the oldest
 * queued tag, so that only getRequestResultStream collectors for that tag receive it.
 */
package flow.mapping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.Placeholder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PermissionViewModel : ViewModel() {

    private val requestChannel = MutableSharedFlow<PermissionType>()

    private val resultChannel = MutableSharedFlow<PermissionResult>()

    fun getRequestPermissionStream(name: PermissionType): Flow<PermissionType> {
        return requestChannel.asSharedFlow().filter { it == name }
    }

    fun getRequestResultStream(callTag: Placeholder): Flow<PermissionResult> {
        return resultChannel.asSharedFlow().filter { it.callTag == callTag }
    }

    // Call tags waiting for a result, queued per permission in request order.
    private val pendingCallTags = mutableMapOf<PermissionType, ArrayDeque<Placeholder>>()

    fun requestPermission(permission: PermissionType, callTag: Placeholder) {
        if (pendingCallTags.containsKey(permission)) {
            pendingCallTags[permission]?.addLast(callTag)
        } else {
            pendingCallTags[permission] = ArrayDeque(listOf(callTag))
        }
        viewModelScope.launch { requestChannel.emit(permission) }
    }

    fun emitRequestResult(permission: PermissionType, result: PermissionResult) {
        // Tags are matched first in, first out: requests tagged A then B for one type, answered
        // twice, give results tagged A then B. With no tag queued, the result keeps its own tag.
        val callTag = pendingCallTags[permission]?.takeIf {
            it.isNotEmpty()
        }?.removeFirst()
        val extResult = callTag?.let { result.withCallTag(callTag) } ?: result
        viewModelScope.launch { resultChannel.emit(extResult) }
    }
}
