/*
 * Sends selected analytics events to Adjust as event tokens, adding a fixed JPY revenue to the two
 * monthly billing-success events. submit asks getEventCode for a token, builds an AdjustEvent only
 * when one exists, and passes it to Adjust.trackEvent. Events that map to no token are dropped
 * without any Adjust call.
 */
package analytics2

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import analytics.model.TrackerType
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustAnalyticsTracker : EventBridge {
    override fun getSink(): TrackerType = TrackerType.Adjust

    override fun submit(request: AnalyticsEvent) {
        // Stays null when no token is found, so the check before trackEvent skips the send.
        var event: AdjustEvent? = null
        val eventCode = getEventCode(request)
        if (eventCode != null) {
            event = AdjustEvent(eventCode)
            // Only Other events carry revenue; for example, BILLING_SUCCESS_MONTHLY_400 gets its
            // token from the Other branch below and revenue 400.0 in JPY.
            if (request is AnalyticsEvent.Other) {
                when (request.label) {
                    AnalyticsAction.BILLING_SUCCESS_MONTHLY_330 -> event.setRevenue(330.0, "JPY")
                    AnalyticsAction.BILLING_SUCCESS_MONTHLY_400 -> event.setRevenue(400.0, "JPY")
                    else -> Unit
                }
            }
        }
        if (event != null) Adjust.trackEvent(event)
    }

    companion object {
        // Adjust event token for the given event, or null when it is not sent to Adjust
        fun getEventCode(request: AnalyticsEvent): String? {
            // This is a when expression with no else, so every event kind must be matched here and
            // a new kind will not compile until it is added.
            return when (request) {
                is AnalyticsEvent.Screen -> when (request.screen) {
                    AnalyticsScreen.REGISTER -> "hs06sn"
                    else -> null
                }
                is AnalyticsEvent.Tap -> when (request.label) {
                    AnalyticsAction.RESERVE -> "hbs1ct"
                    // Both monthly button labels share one token, so Adjust receives the same
                    // event for either price.
                    AnalyticsAction.BILLING_BUTTON_MONTHLY_330,
                    AnalyticsAction.BILLING_BUTTON_MONTHLY_400 -> "73dji5"
                    else -> null
                }
                is AnalyticsEvent.Other -> when (request.label) {
                    AnalyticsAction.PAYMENT_COMPLETE_REGISTER -> "61olpq"
                    AnalyticsAction.PAYMENT_COMPLETE_CHANGE_BASIC -> "vqmex5"
                    AnalyticsAction.BILLING_SUCCESS_MONTHLY_330,
                    AnalyticsAction.BILLING_SUCCESS_MONTHLY_400 -> "6db5zl"
                    else -> null
                }
                is AnalyticsEvent.Custom -> null
            }
        }
    }
}
