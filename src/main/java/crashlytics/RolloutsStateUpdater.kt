package crashlytics

import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import android.util.Log

class RolloutsStateUpdater(val delegate: UserMetadata) : RolloutsStateSubscriber {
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
            RolloutAssignment.ROLLOUT_ASSIGNMENT_JSON_ENCODER
            RolloutAssignment.create(
                rolloutId,
                parameterKey,
                parameterValue,
                variantId,
                templateVersion
            )
        }
        // updateRolloutsState locks the store, keeping the update and the snapshot read together,
        // so the write task gets the entries as stored by this call, and it is queued only when
        // the update reports a change.
        delegate.updateRolloutsState(rolloutAssignments)
        // The log line is written only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
