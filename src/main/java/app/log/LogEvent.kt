package app.log

import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsEvent

/**
 * Events the app logs under their own label, apart from the screen and tap analytics.
 */
sealed interface LogEvent {

    /** What a logged action reports: its label and parameters. */
    sealed interface Detail {
        val label: String
        val params: Map<String, String>
    }

    /** An action taken in or on the app. */
    data class Action(val detail: Detail) : LogEvent

    /** The app was installed through a campaign link. */
    sealed interface InstallApp : Detail {

        /** Installed from the source id of the link that opened the app. */
        data class Installed(val id: String) : InstallApp {
            override val label: String
                get() = "install_app"
            override val params: Map<String, String>
                get() = mapOf("installed_from" to id)
        }
    }
}

/**
 * Sends the event through the analytics listener as a custom event.
 */
fun AnimationEventListener.sendLog(event: LogEvent) {
    when (event) {
        is LogEvent.Action -> onResult(AnalyticsEvent.Custom(event.detail.label, event.detail.params))
    }
}
