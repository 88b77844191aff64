/*
 * Fetches a single high-accuracy current location in the background and hands it to
 * `RouteNavigationFunction(0)`, but only when the needed location permissions are held. Otherwise
 * the work ends as a failure. `doWork` returns success as soon as the request is issued, and the
 * location arrives later through the success listener.
 */
package com.lanretix.naviwalkplus.route.evtatec.worker

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.route.adapters.RouteNavigationFunction
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * バックグラウンドで現在地を取得するためのWorker
 */
@HiltWorker
class BackgroundLocationWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {}

    /**
     * Created once per worker instance from the context passed to the constructor.
     */
    private val locationClient = LocationServices.getFusedLocationProviderClient(appContext)

    /**
     * The permission check in the condition below is done at runtime, so the lint warning on
     * `getCurrentLocation` is suppressed. On API 28 and lower only fine location is checked,
     * because the background-permission clause is already true there.
     */
    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result {
        // 位置情報パーミッションのチェック
        // APIレベルが29以上の場合は、Backgroundのパーミッションも確認
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
            && ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // A new token source is used for each call and is never cancelled here. The listener
            // runs only on success, and a null location (no fix available) is ignored.
            locationClient
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
                .addOnSuccessListener { location -> location?.let(RouteNavigationFunction(0)) }

        } else {
            // Reached when fine location is missing, or when background location is missing on API
            // 29 and higher.
            return Result.failure()
        }

        // This does not wait for the listener, so success means the request was started, not that
        // a location was delivered.
        return Result.success()
    }
}
