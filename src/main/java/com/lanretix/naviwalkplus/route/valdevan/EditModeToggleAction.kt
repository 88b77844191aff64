package com.lanretix.naviwalkplus.route.valdevan

import app.valdevan.ValdeVanUiMode
import app.route.selection.ScreenType

class EditModeToggleAction(
    private val viewModel: ValdeVanViewModel
) : Function0<Unit> {

    // Back handling: delete mode either returns to normal mode or leaves the screen, depending on the screen type
    override fun invoke() {
        val state =
            viewModel.getUiState() as? ValdeVanViewModel.ValdeVanUiState.Success
        // A non-Success state counts as normal mode, so back leaves the screen while loading or on
        // error.
        val mode = state?.uiModel?.uiMode ?: ValdeVanUiMode.NORMAL
        when (mode) {
            ValdeVanUiMode.NORMAL -> viewModel.emitEvent(ValdeVanViewModel.ValdeVanEvent.NavigateBack)
            ValdeVanUiMode.DELETE -> when (viewModel.screenType) {
                // Only the normal (route summary) screen type leaves delete mode on back instead of
                // leaving the screen.
                ScreenType.NORMAL -> viewModel.updateMode(ValdeVanUiMode.NORMAL)
                else -> viewModel.emitEvent(ValdeVanViewModel.ValdeVanEvent.NavigateBack)
            }
        }
    }
}
