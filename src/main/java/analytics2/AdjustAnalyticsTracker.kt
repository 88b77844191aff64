package analytics2

import analytics.model.ButtonTapLabel
import analytics.model.AnalyticsEvent
import analytics.model.ScreenGroup
import analytics.model.TrackerType
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class AdjustAnalyticsTracker : EventBridge {
    override fun getSink(): TrackerType = TrackerType.Adjust

    override fun submit(request: AnalyticsEvent) {
        // Revenue is attached only to Other events whose label also has a token, so these two
        // labels never reach Adjust as Tap events.
        var event: AdjustEvent? = null
        val eventCode = getEventCode(request)
        if (eventCode != null) {
            event = AdjustEvent(eventCode)
            if (request is AnalyticsEvent.Other) {
                when (request.label) {
                    // BASIC and PREMIUM share one token below, so the revenue amount, 330 or 400
                    // JPY, is what tells them apart.
                    ButtonTapLabel.PAYMENT_COMPLETE_BASIC -> event.setRevenue(330.0, "JPY")
                    ButtonTapLabel.PAYMENT_COMPLETE_PREMIUM -> event.setRevenue(400.0, "JPY")
                    else -> Unit
                }
            }
        }
        // Nothing is sent when getEventCode returns null.
        if (event != null) Adjust.trackEvent(event)
    }

    companion object {
        // Adjust event token for the given event, or null when it is not sent to Adjust
        fun getEventCode(request: AnalyticsEvent): String? {
            return when (request) {
                is AnalyticsEvent.Screen -> when (request.screen) {
                    ScreenGroup.REGISTER -> "hs06sn"
                    else -> null
                }
                is AnalyticsEvent.Tap -> when (request.label) {
                    ButtonTapLabel.RESERVE -> "hbs1ct"
                    // These two labels share a token, so Adjust cannot tell them apart.
                    ButtonTapLabel.PAY_REGISTER,
                    ButtonTapLabel.PAYMENT_GENERAL -> "73dji5"
                    else -> null
                }
                is AnalyticsEvent.Other -> when (request.label) {
                    ButtonTapLabel.PAYMENT_COMPLETE_REGISTER -> "61olpq"
                    ButtonTapLabel.PAYMENT_COMPLETE_CHANGE_BASIC -> "vqmex5"
                    ButtonTapLabel.PAYMENT_COMPLETE_BASIC,
                    ButtonTapLabel.PAYMENT_COMPLETE_PREMIUM -> "6db5zl"
                    else -> null
                }
                is AnalyticsEvent.Custom -> null
            }
        }
    }
}
