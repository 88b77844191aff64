/*
 * Runs startup steps in order: it requests location, then notification permission, suspending each
 * time until the first result arrives. It then handles a stored deep link or the launch intent,
 * and finally launches the startup finish coroutine. Each permission step is skipped when the
 * system reports that a rationale should be shown.
 */
package app.di3

import android.Manifest
import androidx.lifecycle.lifecycleScope
import app.activity.Placeholder
import com.lanretix.naviwalkplus.MainActivity
import flow.mapping.PermissionType
import flow.mapping.RequestType
import com.lanretix.naviwalkplus.finishStartupCoroutine
import flows.collectWithOwner
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import startup.LaunchType

suspend fun MainActivity.startupEvents(launchType: LaunchType) {
    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
        locationSettingViewModel.apply {
            // The collector is set up before the request is made, and take(1) lets only the first
            // result reach the callback, since a continuation may be resumed just once.
            suspendCoroutine<Unit> { continuation ->
                results.take(1)
                    .collectWithOwner(
                        this@startupEvents,
                        LocationPermissionCallback(this@startupEvents, continuation)
                    )
                requestLocationSetting(RequestType.PERMISSION)
            }
        }
    }

    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
        permissionViewModel.apply {
            // Tags this request, so that only its own result resumes startup.
            val requestTag = Placeholder()
            suspendCoroutine<Unit> { continuation ->
                getRequestResultStream(requestTag).take(1)
                    .collectWithOwner(
                        this@startupEvents,
                        NotificationPermissionCallback(continuation)
                    )
                requestPermission(PermissionType.POST_NOTIFICATIONS, requestTag)
            }
        }
    }

    mainViewModel.let { viewModel ->
        val deepLinkUri = viewModel.deepLinkUri
        if (deepLinkUri == null) {
            handleIntent(intent, launchType == LaunchType.INITIAL_LAUNCH)
        } else {
            // Cleared before launching so a later startup does not handle the same link again; a
            // stored link replaces intent handling.
            viewModel.deepLinkUri = null
            lifecycleScope.launch { handleDeepLink(deepLinkUri) }
        }
    }

    lifecycleScope.launch { finishStartupCoroutine() }
}
