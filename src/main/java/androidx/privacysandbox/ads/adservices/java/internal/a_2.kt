package androidx.privacysandbox.ads.adservices.java.internal

import android.content.Context
import android.location.LocationManager
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.location.LocationManagerCompat
import fitness.permission.LocationSettingDelegation
import app.functional.Task2
import com.sysazo.components.routesearch.guidance.NTGuideLanguage
import flow.mapping.SettingResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.guidance.ShadeRouteParam
import com.sysazo.components.routesearch.search.OnlineRouteSearch

/**
 * What a and b hold depends on the entry point: task and value for attachCompleter, activity and
 * delegation for onActivityResult, route searcher and voice language for run.
 */
class a_2(
  val a: Any?,
  val b: Any?,
) : CallbackToFutureAdapter.Resolver<Any?>, Task2, ActivityResultCallback<Map<String, Boolean>> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val task = a as Deferred<Any?>
        task.invokeOnCompletion {
            when (it) {
                null -> completer.set(task.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(it)
            }
        }
        return b
    }

    override fun onActivityResult(value: Map<String, Boolean>) {
        val results = value as Map<String?, Boolean>
        val by = a as AppCompatActivity
        val owner = b as LocationSettingDelegation
        // Any refused permission ends the request
        if (!results.values.all { it }) {
            owner.viewModel.emitSettingResult(SettingResult.Denied(reason = SettingResult.Denied.Reason.PERMISSION))
            return
        }
        // All permissions granted: report whether location services are switched on
        val lm = by.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // SETTING is reported only after every permission was granted, never together with
        // PERMISSION.
        val setting = if (LocationManagerCompat.isLocationEnabled(lm)) {
            SettingResult.Granted
        } else {
            SettingResult.Denied(reason = SettingResult.Denied.Reason.SETTING)
        }
        owner.viewModel.emitSettingResult(setting)
    }

    override fun run() {
        // The route searcher's guide language follows the voice language, as LibraContextFactory sets it.
        (a as OnlineRouteSearch).carWithCatResType = if ((b as ShadeRouteParam).ordinal != 1) NTGuideLanguage.JA_JP else NTGuideLanguage.EN_US
    }
}
