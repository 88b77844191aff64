package app.ui.support

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Owner of the critical sections in PermissionsResultCallback and ArgumentDelegate: the event store
 * whose pending events it uploads, and the store that counts dropped events.
 */
interface EventUploader {
    val eventStore: EventStore
    val metricsStore: ClientHealthMetricsStore
}
