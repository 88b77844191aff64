/*
 * Sets up the Adjust SDK at startup and passes each attribution it reports to two places: three of
 * its fields go to requestHeaderDataSource on background coroutines, and its fields go to
 * analyticsEventDataSource as named settings. The listener is attached to the config before
 * Adjust.onCreate receives that config. A nested lifecycle callback forwards activity pause and
 * resume to Adjust. It also re-applies the current attribution whenever an activity is created,
 * and on each resume launches SaveAdIdIfNeededCoroutine while the user is not logged in.
 */
package app.initializer

import appeal.StringFetcher
import app.api3.PlaceApiListener
import domain.repository.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import startup.Initializer
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig

class AdjustInitializer(
    private val context: Context,
    private val requestHeaderDataSource: UserApi,
    private val advertisementDataSource: StringFetcher,
    private val analyticsEventDataSource: PlaceApiListener,
    private val applicationWorkerScope: CoroutineScope,
) : Initializer {

    override fun initialize(application: Application) {
        val config = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", "production")

        // The SDK calls this with the new attribution, and both the header save and the analytics
        // save run for it.
        config.setOnAttributionChangedListener { attribution ->
            saveAttributionRequestHeader(attribution)
            sendAttributionAnalytics(attribution)
        }

        Adjust.onCreate(config)

        // Activities created before this registration produce no callbacks, so initialize must run
        // before the first activity is created.
        application.registerActivityLifecycleCallbacks(
            AdjustLifecycleCallbacks(
                requestHeaderDataSource = requestHeaderDataSource,
                advertisementDataSource = advertisementDataSource,
                applicationWorkerScope = applicationWorkerScope,
                resumeAction = { Adjust.getAttribution()?.let { saveAttributionRequestHeader(it) } },
            )
        )
    }

    /**
     * Each non-null field gets its own coroutine, so the three calls run in no fixed order
     * relative to each other, and a null field is simply skipped; this runs from both the
     * attribution listener and resumeAction.
     */
    fun saveAttributionRequestHeader(attribution: AdjustAttribution) {
        applicationWorkerScope.launch { attribution.campaign?.let { requestHeaderDataSource.loadCategory(it) } }
        applicationWorkerScope.launch { attribution.trackerName?.let { requestHeaderDataSource.deletePoiEntry(it) } }
        applicationWorkerScope.launch { attribution.trackerToken?.let { requestHeaderDataSource.logout(it) } }
    }

    /**
     * Runs synchronously on the caller's thread with one saveSetting per non-null field; for
     * example, an attribution with only network and adid set gives two calls, under AdjustNetwork
     * and AdjustAdId.
     */
    fun sendAttributionAnalytics(attribution: AdjustAttribution) {
        attribution.network?.let { analyticsEventDataSource.saveSetting("AdjustNetwork", it) }
        attribution.campaign?.let { analyticsEventDataSource.saveSetting("AdjustCampaign", it) }
        attribution.adgroup?.let { analyticsEventDataSource.saveSetting("AdjustAdGroup", it) }
        attribution.creative?.let { analyticsEventDataSource.saveSetting("AdjustCreative", it) }
        attribution.trackerToken?.let { analyticsEventDataSource.saveSetting("AdjustTrackerToken", it) }
        attribution.trackerName?.let { analyticsEventDataSource.saveSetting("AdjustTrackerName", it) }
        attribution.adid?.let { analyticsEventDataSource.saveSetting("AdjustAdId", it) }
    }

    /**
     * Both data sources are non-private, and this instance is what SaveAdIdIfNeededCoroutine is
     * given.
     */
    internal class AdjustLifecycleCallbacks(
        val requestHeaderDataSource: UserApi,
        val advertisementDataSource: StringFetcher,
        private val applicationWorkerScope: CoroutineScope,
        private val resumeAction: () -> Unit,
    ) : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()

            if (!requestHeaderDataSource.isLoggedIn()) {
                // Inside launch, this is the coroutine's scope, which is passed on; a fresh
                // SaveAdIdIfNeededCoroutine is created on every qualifying resume.
                applicationWorkerScope.launch { SaveAdIdIfNeededCoroutine(this@AdjustLifecycleCallbacks).saveAdIdIfNeeded(this) }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Despite its name, resumeAction runs on activity creation; when
            // Adjust.getAttribution() returns null, nothing is saved.
            resumeAction.invoke()
        }

        /**
         * The remaining lifecycle events are deliberately ignored.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit

    }
}
