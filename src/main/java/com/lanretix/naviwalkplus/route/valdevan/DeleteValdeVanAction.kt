/*
 * A no-argument callback that switches the view model's UI mode to delete.
 */
package com.lanretix.naviwalkplus.route.valdevan

import app.valdevan.ValdeVanUiMode

class DeleteValdeVanAction(
    private val viewModel: ValdeVanViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.updateMode(ValdeVanUiMode.DELETE)
    }
}
