/*
 * A no-argument callback that passes the Hidden snackbar model to the view model's
 * showBottomSheet.
 */
package com.lanretix.naviwalkplus.route.valdevan

import app.snackbar2.SnackbarUiModel

class DispatchValdeVanEventAction(
    private val viewModel: ValdeVanViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.showBottomSheet(SnackbarUiModel.Hidden)
    }
}
