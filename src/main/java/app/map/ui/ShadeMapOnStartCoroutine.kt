package app.map.ui

import app.mapconfig.ShadeMapConfig
import app.mapconfig.ShadeMapEventType
import app.map.presenter.CursorEventHandler
import app.map.presenter.CursorVisibility

internal class ShadeMapOnStartCoroutine(private val viewModel: ShadeMapViewModel) {

    suspend fun run() {
        // The shade state is applied before the default cursor handling for map-position moves is
        // set up.
        viewModel.shadeMapUseCase.getSource().applyShadeState(CursorVisibility.Visible(false))
        CursorEventHandler.handleDefault(
            viewModel.mapPositionUseCase.getSource(),
            ShadeMapConfig.config,
            ShadeMapEventType.MAP_POSITION_MOVE
        )
    }
}
