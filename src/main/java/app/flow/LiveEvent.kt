package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Exposes an event flow read-only, so collectors receive its events but cannot emit into it.
 */
fun <T> MutableSharedFlow<T>.toLiveEvent(): SharedFlow<T> = FlowUtils.asReadOnly(this)
