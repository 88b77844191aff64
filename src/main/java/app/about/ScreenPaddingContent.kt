/*
 * Scaffold content lambda. It turns the Scaffold's padding into a modifier and reads
 * viewModel.uiState on each composition. It then passes both to LoadingState, together with Google
 * Fit and retry actions bound to the same view model. The two action objects are created anew on
 * every composition rather than remembered.
 */
package app.about

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.StepCountMileageTopViewModel

class ScreenPaddingContent(
    private val viewModel: StepCountMileageTopViewModel,
    private val permitToStepCountButtonAction: ButtonActionHandler,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        val modifier = Modifier.padding(padding)
        val uiModel = viewModel.uiState
        val connectGoogleFitButtonAction = ConnectGoogleFitReference(viewModel)
        val retryButtonAction = RetryButtonReference(viewModel)
        LoadingState(
            modifier,
            uiModel,
            permitToStepCountButtonAction,
            connectGoogleFitButtonAction,
            retryButtonAction,
        )
    }
}
