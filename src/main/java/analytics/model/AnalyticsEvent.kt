/*
 * Models analytics events as a closed set of variants that each carry a string parameter map;
 * Screen and Tap name a screen, and Custom alone takes a free-form string label.
 */
package analytics.model

sealed interface AnalyticsEvent {
    val params: Map<String, String>

    /**
     * Only Screen defaults its other fields, with subScreen as null and params as empty, so it can
     * be built from a screen alone.
     */
    data class Screen(
        val screen: AnalyticsScreen,
        val subScreen: AnalyticsScreen? = null,
        override val params: Map<String, String> = emptyMap()
    ) : AnalyticsEvent

    data class Tap(
        val screen: AnalyticsScreen,
        val label: AnalyticsAction,
        override val params: Map<String, String>
    ) : AnalyticsEvent

    data class Other(
        val label: AnalyticsAction,
        override val params: Map<String, String>
    ) : AnalyticsEvent

    data class Custom(
        val label: String,
        override val params: Map<String, String>,
    ) : AnalyticsEvent
}
