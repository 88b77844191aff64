/*
 * On stop, applies an invisible shade state that carries the view model's current shadeEnabled
 * flag.
 */
package app.map.ui

import app.map.presenter.CursorVisibility

internal class ShadeMapOnStopCoroutine(private val viewModel: ShadeMapViewModel) {

    suspend fun run() {
        viewModel.shadeMapUseCase.getSource().applyShadeState(
            CursorVisibility.Invisible(viewModel.shadeEnabled)
        )
    }
}
