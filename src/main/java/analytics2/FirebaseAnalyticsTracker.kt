/*
 * Logs each analytics event to Firebase under a name built from its kind and its screen and label
 * values. The event's params are copied into a Bundle as strings. Keys are cut to 40 characters,
 * values to 100, and the event name to 40.
 */
package analytics2

import analytics.model.AnalyticsEvent
import analytics.model.TrackerType
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class FirebaseAnalyticsTracker : EventBridge {
    override fun getSink(): TrackerType = TrackerType.Firebase

    override fun submit(request: AnalyticsEvent) {
        // For example, a Screen event with screen value "ホーム" and subScreen "詳細" becomes
        // "画面_ホーム_詳細". A Custom label is used as it is.
        val action = when (request) {
            is AnalyticsEvent.Tap -> "タップ_${request.screen.value}_${request.label.value}"
            is AnalyticsEvent.Screen -> "画面_${request.screen.value}${request.subScreen?.value?.let { "_$it" } ?: ""}"
            is AnalyticsEvent.Other -> "その他_${request.label.value}"
            is AnalyticsEvent.Custom -> request.label
        }
        val firebaseBundle: Bundle = Bundle().apply {
            request.params.forEach {
                putString(
                    it.key.alphanumeric(limit = 40),
                    it.value.alphanumeric(limit = 100)
                )
            }
        }
        // The name is cut to 40 characters after the replacements, so a long screen or label value
        // can lose its tail.
        Firebase.analytics.logEvent(action.alphanumeric(limit = 40), firebaseBundle)
    }

    companion object {
        // Drops "[", turns "]" and "/" into underscores and cuts to the given length
        private fun String.alphanumeric(limit: Int): String =
            replace("[", "").replace("]", "_").replace("/", "_").take(limit)
    }
}
