package app.di3

import android.Manifest
import androidx.lifecycle.lifecycleScope
import com.lanretix.naviwalkplus.MainActivity
import flow.mapping.PermissionType
import flow.mapping.RequestType
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

suspend fun MainActivity.startupEvents(launchType: LaunchType) {
    // The notification request waits until the location step has resumed, so the two permission
    // prompts never overlap.
    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
        featureViewModel.value.apply {
            // The collector is registered before the request is sent, and startup suspends until
            // the callback resumes it.
            suspendCoroutine<Unit> { continuation ->
                results.takeFirst(1)
                    .collectWithOwner(
                        this@startupEvents,
                        LocationPermissionCallback(this@startupEvents, continuation)
                    )
                requestLocationSetting(RequestType.PERMISSION)
            }
        }
    }

    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
        googleFitViewModel.value.apply {
            suspendCoroutine<Unit> { continuation ->
                getRequestResultStream(requestTag).takeFirst(1)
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
        // A stored deep link takes priority over the intent. It is cleared first so it is handled
        // only once.
        if (deepLinkUri == null) {
            handleIntent(intent, launchType == LaunchType.INITIAL_LAUNCH)
        } else {
            viewModel.deepLinkUri = null
            lifecycleScope.launch { handleDeepLink(deepLinkUri) }
        }
    }

    // This may start while handleDeepLink is still running, because that runs in its own launch.
    lifecycleScope.launch { finishStartup() }
}
