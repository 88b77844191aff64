/*
 * Extension that, in a single coroutine of the view model's scope, runs startStepCountMileage and
 * then checkGoogleFitPermission.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * [StepCountMileageTopViewModel] のメソッド
 */
fun StepCountMileageTopViewModel.`setGoogleFitPermissionRequestResult`() {
    viewModelScope.launch {
        startStepCountMileage()

        // This runs only after startStepCountMileage has returned, whether or not that call
        // returned early.
        checkGoogleFitPermission()
    }
}
