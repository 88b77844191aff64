/*
 * Reports analytics by forwarding each call unchanged to a PlaceApiListener, one listener method
 * per kind of report; it keeps no state of its own.
 */
package repository.analytics

import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import app.api3.PlaceApiListener

class AnalyticsReporter(private val dataSource: PlaceApiListener) : AnalyticsEventRepository {
    /**
     * Returns this same object, so callers holding the repository interface get the reporter
     * itself.
     */
    override fun asReporter() = this

    fun trackScreen(screen: AnalyticsEvent.Screen) {
        dataSource.onPlaceDetail(screen)
    }

    fun trackEvent(analyticsEvent: AnalyticsEvent) {
        dataSource.onPlaceResult(analyticsEvent)
    }

    fun trackEventForTracker(trackerType: TrackerType, event: AnalyticsEvent) {
        dataSource.onPlaceUpdate(trackerType, event)
    }

    fun setUserId(userId: String) {
        dataSource.removePlace(userId)
    }

    /**
     * Suspends for as long as fetchPlaces does.
     */
    suspend fun sendUserProperties(properties: Map<String, String>) {
        dataSource.fetchPlaces(properties)
    }

    fun trackUserProfile(analyticsUserProfile: ProfileItem) {
        val key = analyticsUserProfile.key
        // Text values go to saveSetting and date values to saveTimestamp, both stored under the
        // profile item's key.
        when (val value = analyticsUserProfile.value) {
            is ProfileItem.Value.TextValueType -> dataSource.saveSetting(key, value.text)
            is ProfileItem.Value.DateValueType -> dataSource.saveTimestamp(key, value.date)
        }
    }

    fun reportError(throwable: Throwable) {
        dataSource.onPlaceFailure(throwable)
    }
}
