/*
 * Composable lambda that forwards a fixed modifier, UI state and three button actions to
 * LoadingState. The uiModel reference is set at construction, and invoke never reads the view
 * model, so each instance always shows the state it was built with.
 */
package app.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.UiState as StepCountMileageUiState

class ScreenContentWithInsets(
    private val modifier: Modifier,
    private val uiModel: StepCountMileageUiState,
    private val permitToStepCountButtonAction: ButtonActionHandler,
    private val connectGoogleFitButtonAction: ConnectGoogleFitReference,
    private val retryButtonAction: RetryButtonReference,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LoadingState(
            modifier,
            uiModel,
            permitToStepCountButtonAction,
            connectGoogleFitButtonAction,
            retryButtonAction,
        )
    }
}
