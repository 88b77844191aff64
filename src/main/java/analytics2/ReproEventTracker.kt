/*
 * Builds one event name from each analytics event and sends it to the Repro SDK, reporting Repro
 * as this tracker's sink.
 */
package analytics2

import analytics.model.AnalyticsEvent
import analytics.model.TrackerType
import io.repro.android.Repro

class ReproEventTracker : EventBridge {
    private val analyticsService = TrackerType.Repro

    override fun submit(analyticsEvent: AnalyticsEvent) {
        // A Screen name gains an underscore and the sub-screen only when one is present, so screen
        // A with sub-screen B ends in A_B. Custom labels are sent with no prefix.
        val label = when (analyticsEvent) {
            is AnalyticsEvent.Tap -> "[タップ]${analyticsEvent.screen.value}_${analyticsEvent.label.value}"
            is AnalyticsEvent.Screen ->
                "[画面]${analyticsEvent.screen.value}" + analyticsEvent.subScreen?.value?.let { "_$it" }.orEmpty()

            is AnalyticsEvent.Other -> "[その他]${analyticsEvent.label.value}"

            is AnalyticsEvent.Custom -> analyticsEvent.label
        }

        // Names longer than 191 characters are cut to that length, not rejected.
        Repro.track(label.take(MAX_EVENT_NAME_LENGTH))
    }

    override fun getSink(): TrackerType = analyticsService

    companion object {
        private const val MAX_EVENT_NAME_LENGTH = 191
    }
}
