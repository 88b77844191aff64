package app.handlers

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import app.map.presenter.CursorVisibility

/**
 * Body of the coroutine started by [RouteMapViewModel] in `onStop`.
 */
class OnStopRouteMapCoroutine(
    val viewModel: RouteMapViewModel,
) {
    /** Hides the shade cursor when the shade info is enabled. */
    suspend fun execute() {
        // This is read before the shade check but does not end the call. Unlike onStart, the
        // cursor is hidden even when 3D is off, and the flag is passed on.
        val is3dOn = viewModel.mapSettingUseCaseProvider.get().loadBuilding3dVisible()

        if (!viewModel.inputArg.mapRequest.shouldShowShadeRouteInfo) return

        // Runs only for routes that show shade info.
        viewModel.shadeMapTimeUpdaterProvider.get().applyShadeState(CursorVisibility.Invisible(is3dOn))
    }
}
