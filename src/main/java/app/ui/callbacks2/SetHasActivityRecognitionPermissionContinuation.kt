/*
 * Extension on the step-count mileage view model that, inside its own scope, hands the permission
 * placeholder to the step-count source's clearMonth call.
 */
package app.ui.callbacks2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * [StepCountMileageTopViewModel] のメソッド
 */
fun StepCountMileageTopViewModel.`setHasActivityRecognitionPermission`() {
    viewModelScope.launch {
        stepCountUseCase
            .secondaryState()
            .clearMonth(hasActivityRecognitionPermission)
    }
}
