/*
 * On start, applies a visible shade state with false and hands ShadeMapConfig.config, with two
 * null arguments, to the first map-position handler.
 */
package app.map.ui

import app.mapconfig.ShadeMapConfig
import app.map.presenter.CursorVisibility

internal class ShadeMapOnStartCoroutine(private val viewModel: ShadeMapViewModel) {

    suspend fun run() {
        viewModel.shadeMapUseCase.getSource().applyShadeState(CursorVisibility.Visible(false))
        viewModel.mapPositionUseCase.getFirst().handle(
            ShadeMapConfig.config,
            null,
            null
        )
    }
}
