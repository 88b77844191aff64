/*
 * Registers the current map center as the home or office chosen by the edit input, labelled with
 * that type's label resource, in the view model's scope.
 */
package app.homeoffice

import app.display.homeOfficeLabelRes
import androidx.lifecycle.viewModelScope
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel

/**
 * Handles register button click.
 */
class RegisterHomeOfficeAction(
    private val viewModel: HomeOfficeEditViewModel,
) {
    suspend fun invoke() {
        val type = viewModel.input.response.type
        viewModel.useCase.secondary().registerMapCenter(
            TextValue.ResourceText(type.homeOfficeLabelRes),
            type,
            viewModel.viewModelScope,
        )
    }
}
