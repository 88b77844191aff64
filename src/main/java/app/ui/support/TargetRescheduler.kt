package app.ui.support

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Owner of the critical section in HomeOfficeMenuClickListener: the event store whose active
 * contexts are scheduled again through scheduler.
 */
interface TargetRescheduler {
    val eventStore: EventStore
    val scheduler: WorkScheduler
}
