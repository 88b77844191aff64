package app.handlers

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import app.map.presenter.CursorVisibility
import app.map3.ShadeMapTimeFlexible

/**
 * Body of the coroutine started by [RouteMapViewModel] in `onStart`.
 */
class OnStartRouteMapCoroutine(
    val viewModel: RouteMapViewModel,
) {
    /** Shows the shade cursor and sets the shade time to the route's start time when the shade info is enabled. */
    suspend fun execute() {
        // If 3D buildings are hidden, return before touching the cursor or the shade time, so
        // neither is changed.
        val is3dOn = viewModel.mapSettingUseCaseProvider.get().loadBuilding3dVisible()
        if (!is3dOn) return

        // Routes without shade info also leave the cursor and the shade time unchanged.
        if (!viewModel.inputArg.mapRequest.shouldShowShadeRouteInfo) return

        // The cursor is shown before the time is set.
        viewModel.shadeMapTimeUpdaterProvider.get().applyShadeState(CursorVisibility.Visible(true))

        // Only the time of day is kept; the date of the start time is dropped.
        val localTime = viewModel.inputArg.mapRequest.startDateTime.toLocalTime()
        viewModel.shadeMapTimeUpdaterProvider.get().updateShadeTime(ShadeMapTimeFlexible(localTime))
    }
}
