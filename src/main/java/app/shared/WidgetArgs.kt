package app.shared

import app.dranotro.AppWidgetKey

/**
 * The home-screen widget a settings activity was opened for: its id and its kind.
 */
data class WidgetArgs(
    val appWidgetId: Int,
    val widgetKey: AppWidgetKey,
)
