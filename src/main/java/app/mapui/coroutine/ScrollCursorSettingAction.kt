/*
 * Enables or disables the main map view's location marker; nothing happens when that marker is
 * null.
 */
package app.mapui.coroutine

import app.flow5.MapOperator

internal class ScrollCursorSettingAction(private val viewModel: MapViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        (viewModel.dependencies as MapOperator).mapViewCore.locationMarker?.setEnabled(enabled)
    }
}
