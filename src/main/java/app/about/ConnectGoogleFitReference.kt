/*
 * Wraps a view model as a no-argument callback; each call launches
 * ConnectGoogleFitCoroutine(viewModel).run() in the view model's coroutine scope.
 */
package app.about

import androidx.lifecycle.viewModelScope
import app.ui.callbacks2.ConnectGoogleFitCoroutine
import app.ui.callbacks2.StepCountMileageTopViewModel
import kotlinx.coroutines.launch

class ConnectGoogleFitReference(
    private val viewModel: StepCountMileageTopViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { ConnectGoogleFitCoroutine(viewModel).run() }
    }
}
