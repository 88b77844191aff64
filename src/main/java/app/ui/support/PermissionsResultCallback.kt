/*
 * Plays three roles over owner and settingDelegation. execute asks an EventUploader's store
 * whether a TransportContext has pending events. onActivityResult handles a multiple-permission
 * result for location settings. test reports whether a cached record is too old or too sparse
 * under a CachePolicy.
 */
package app.ui.support

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.cache.CachedRecord
import app.cache.RecordCache
import app.config.CachePolicy
import app.functional.Filter
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import fitness.permission.LocationSettingDelegation
import flow.mapping.SettingResult
import kotlinx.coroutines.launch

class PermissionsResultCallback(
        val owner: Any,
        val settingDelegation: Any
) : CriticalSection<Any?>, Filter<Any>, ActivityResultCallback<Map<String, Boolean>> {

    override fun execute() = (owner as EventUploader).eventStore.hasPendingEventsFor(settingDelegation as TransportContext)

    override fun onActivityResult(results: Map<String, Boolean>) {
        owner as AppCompatActivity
        settingDelegation as LocationSettingDelegation

        // True when any requested permission was refused; an empty result map gives false and
        // moves on to the settings check.
        val hasAllPermission = results.values.any { !it }
        if (hasAllPermission)
            settingDelegation.viewModel.emitSettingResult(
                SettingResult.Denied(SettingResult.Denied.Reason.PERMISSION)
            )
        else
            owner.lifecycleScope.launch(
                    block = { settingDelegation.settingsCheckCoroutine(owner) }
            )
    }

    override fun test(userData: Any): Boolean {
        val userData = userData as CachedRecord
        val now = (owner as RecordCache).clock.now()
        return with(settingDelegation as CachePolicy) {
            // Example: with now 1000, timestamp 400 and maxAge 500, the age is 600 > 500, so the
            // result is true whatever the count. With timestamp 800, count 2 and minCount 3, it is
            // also true.
            now - userData.timestamp() > maxAge() || userData.count() < minCount()
        }
    }

}
