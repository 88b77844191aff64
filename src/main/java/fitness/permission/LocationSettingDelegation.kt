/*
 * Connects an activity to location permission requests and to a device location-settings check.
 * Three result launchers are registered when the delegation is constructed, each under its own
 * request code, with a callback that is given this delegation. Once the activity's lifecycle
 * reaches onCreate, requests emitted by the view model are collected with the activity as owner
 * and passed to a handler that also holds this delegation. requestLocation chooses a launcher by
 * request type, while settingsCheckCoroutine queries the Play services settings client and sends
 * success and failure to separate listeners.
 */
package fitness.permission

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.support.PermissionsResultCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import flows.collectWithOwner
import app.addresslist.ResultHandler
import kotlinx.coroutines.delay
import listener.OnSuccessAdapter
import flow.mapping.LocationSettingViewModel
import flow.mapping.RequestType
import request.RequestCode
import settings.SettingsSatisfiedHandler
import app.core.util.registerForResult
import java.util.concurrent.TimeUnit

class LocationSettingDelegation(activity: AppCompatActivity) {

    /**
     * Asks for fine and coarse location together, and the callback gets this delegation as
     * settingDelegation.
     */
    private val locationPermissionAndSettingLauncher =
        activity.registerForResult(
            RequestCode.LOCATION_PERMISSION_AND_SETTING,
            activity,
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionsResultCallback(activity, settingDelegation = this),
        )

    private val locationPermissionLauncher =
        activity.registerForResult(
            RequestCode.LOCATION_PERMISSION,
            activity,
            ActivityResultContracts.RequestMultiplePermissions(),
            androidx.privacysandbox.ads.adservices.java.internal.a_2(activity, this),
        )

    /**
     * Public, unlike the two permission launchers, and launches an IntentSenderRequest rather than
     * a permission array.
     */
    val locationSettingLauncher =
        activity.registerForResult(
            RequestCode.LOCATION_SETTING,
            activity,
            ActivityResultContracts.StartIntentSenderForResult(),
            androidx.compose.ui.graphics.colorspace.LocationSettingResultCallback(this),
        )

    /**
     * Scoped to the activity, so other activity.viewModels callers for this type get the same
     * instance.
     */
    val viewModel: LocationSettingViewModel by activity.viewModels()

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                viewModel.requests.collectWithOwner(activity, ResultHandler(2, this@LocationSettingDelegation, activity))
            }
        })
    }

    companion object {
        /**
         * Both permissions are always requested as one array, and only the choice of launcher, and
         * so of result callback, depends on type.
         */
        fun requestLocation(type: RequestType, delegation: LocationSettingDelegation) {
            val permission = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            when (type) {
                RequestType.PERMISSION_AND_SETTING -> delegation.locationPermissionAndSettingLauncher.launch(permission)
                RequestType.PERMISSION -> delegation.locationPermissionLauncher.launch(permission)
            }
        }
    }

    suspend fun settingsCheckCoroutine(activity: AppCompatActivity) {
        // Short pause before the location settings are checked
        delay(50L)
        // High accuracy with a 1,000 ms interval and a 1,000 ms minimum update interval, each from
        // TimeUnit.SECONDS.toMillis(1).
        val locationRequest =
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(1L))
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(1L))
                .build()
        val settingsRequestBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        // The check is asynchronous, so this function returns once the listeners are attached,
        // before the task completes.
        val settingsTask = LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settingsRequestBuilder.build())
        settingsTask
            .addOnSuccessListener(OnSuccessAdapter(SettingsSatisfiedHandler(this, 7)))
            .addOnFailureListener(PermissionFailureListener(activity, this))
    }
}
