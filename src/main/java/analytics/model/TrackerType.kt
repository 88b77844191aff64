package analytics.model

/** The analytics service an event is sent to (EventBridge.sink). */
enum class TrackerType {
    Firebase, Adjust, Repro, Ga
}
