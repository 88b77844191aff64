/*
 * Forwards every received parcelable to the view model as one click event, ignoring its content.
 */
package app.mapui.coroutine

import android.os.Parcelable

internal class MapEventsObserver(private val viewModel: MapViewModel) : suspend (Parcelable) -> Unit {
    override suspend fun invoke(value: Parcelable) {
        viewModel.eventFlow.emit(MapViewEvent.CLICK)
    }
}
