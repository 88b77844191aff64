/*
 * Passes analytics events to a set of EventBridge trackers, either to all of them or only to those
 * whose sink matches a given TrackerType. It also logs screen views straight to Firebase, records
 * errors in Crashlytics, and posts event parameters through api. User-profile values are written
 * to both Repro and Firebase. Repro gets the key cut to 255 characters, while Firebase gets a
 * sanitized key.
 */
package analytics2

import analytics.model.AnalyticsEvent
import analytics.model.TrackerType
import app.activity.ApiResult
import app.api3.PlaceApiListener
import app.map.gl.DateTimeUtils
import app.mapper.ApiCall
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import raltefen.TimeFormat
import io.repro.android.Repro
import java.time.LocalDateTime

class AnalyticsEventDispatcher(
    private val eventTrackers: Set<@JvmSuppressWildcards EventBridge>,
    tracker: Tracker,
    private val api: EventApi
) : PlaceApiListener {
    companion object {
        // Turns brackets, hyphens and parentheses into underscores and trims a leading and trailing underscore
        private fun String.sanitizeKey(): String = replace("【", "")
            .replace("】", "_")
            .replace("-", "_")
            .replace("(", "_")
            .replace("（", "_")
            .replace(")", "_")
            .replace("）", "_")
            .run { if (first() == '_') drop(1) else this }
            .run { if (last() == '_') dropLast(1) else this }
    }

    /**
     * Every registered tracker receives the event, whatever its sink.
     */
    override fun onPlaceResult(request: AnalyticsEvent) = eventTrackers.forEach { it.submit(request) }

    override fun onPlaceDetail(request: AnalyticsEvent.Screen) {
        val screen = request.screen
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screen.value)
        }
    }

    /**
     * The sink property resolves to each tracker's getSink(). When no tracker matches, nothing is
     * sent.
     */
    override fun onPlaceUpdate(
        tracker: TrackerType,
        payload: AnalyticsEvent
    ) = eventTrackers.filter { it.sink == tracker }.forEach { it.submit(payload) }

    override fun onPlaceFailure(error: Throwable) =
        FirebaseCrashlytics.getInstance().recordException(error)

    /**
     * A null response from postUnauthenticatedEvent throws a NullPointerException inside the call
     * block.
     */
    override suspend fun fetchPlaces(params: Map<String, String>): ApiResult<Unit> =
        ApiCall.call { api.postUnauthenticatedEvent(params)!! }

    override fun saveSetting(key: String, value: String) {
        // Repro gets both the key and the value cut to 255 characters. Firebase gets the sanitized
        // key without a length cut, and the value cut to 255.
        Repro.setStringUserProfile(key.take(255), value.take(255))
        Firebase.analytics.setUserProperty(key.sanitizeKey(), value.take(255))
    }

    /**
     * Repro stores a real date, while Firebase gets the same moment as a slash-formatted yyyyMMdd
     * string.
     */
    override fun saveTimestamp(key: String, timestamp: LocalDateTime) {
        Repro.setDateUserProfile(
            key.take(255),
            DateTimeUtils.toDate(timestamp)
        )
        Firebase.analytics.setUserProperty(
            key.sanitizeKey(),
            DateTimeUtils.formatJapanese(timestamp, TimeFormat.yyyyMMdd_slash)
        )
    }

    /**
     * Sets the Repro user ID to the given key.
     */
    override fun removePlace(key: String) = Repro.setUserID(key)
}
