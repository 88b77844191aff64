/*
 * No-argument callback; each call starts a new coroutine in the view model's scope that runs
 * loadStepCountMileage().
 */
package app.about

import androidx.lifecycle.viewModelScope
import app.ui.callbacks2.StepCountMileageTopViewModel
import kotlinx.coroutines.launch

class RetryButtonReference(
    private val viewModel: StepCountMileageTopViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.loadStepCountMileage() }
    }
}
