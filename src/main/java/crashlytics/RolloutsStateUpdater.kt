package crashlytics

import D2.RolloutAssignmentData
import D2.RolloutAssignmentEntry
import D2.RolloutStateUpdateTask
import D2.RolloutsComponent
import M3.RolloutsState
import M3.RolloutsStateSubscriber
import android.util.Log

class RolloutsStateUpdater(val delegate: RolloutsComponent) : RolloutsStateSubscriber {
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // Parameter values over 256 characters are cut to their first 256 (a 300-character value
        // keeps 256); shorter ones pass unchanged.
        val rolloutAssignments = rolloutsState.rolloutAssignments.map {
            val rolloutId = it.rolloutId
            val parameterKey = it.parameterKey
            val parameterValue = it.parameterValue
                .let { value ->
                    if (value.length > 256) {
                        value.substring(0, 256)
                    } else {
                        value
                    }
                }
            val variantId = it.variantId
            val templateVersion = it.templateVersion
            RolloutAssignmentEntry.ROLLOUT_ASSIGNMENT_VERSION
            RolloutAssignmentData(
                rolloutId,
                parameterKey,
                templateVersion,
                parameterValue,
                variantId
            )
        }
        // Locking on the store keeps the update and the snapshot read together, so the task gets
        // the entries as stored by this call, and it is queued only when updateEntries reports a
        // change.
        synchronized(delegate.store) {
            if (delegate.store.updateEntries(rolloutAssignments)) {
                val rolloutAssignments = delegate.store.currentEntries
                delegate.executor.submit(
                    RolloutStateUpdateTask(
                        delegate,
                        rolloutAssignments
                    )
                )
            }
        }
        // The log line is written only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
