package analytics.model

/**
 * Every action carries params, but only Screen defaults them to empty. Custom takes a free-form
 * String label instead of an AnalyticsAction.
 */
sealed interface NavAction2 {
    val params: Map<String, String>

    data class Screen(
        val screen: AnalyticsScreen,
        val subScreen: AnalyticsScreen? = null,
        override val params: Map<String, String> = emptyMap()
    ) : NavAction2

    data class Tap(
        val screen: AnalyticsScreen,
        val label: AnalyticsAction,
        override val params: Map<String, String>
    ) : NavAction2

    data class Other(
        val label: AnalyticsAction,
        override val params: Map<String, String>
    ) : NavAction2

    data class Custom(
        val label: String,
        override val params: Map<String, String>,
    ) : NavAction2
}
