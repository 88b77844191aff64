/*
 * Composable no-argument lambda that renders ScreenScaffold with the view model and with the
 * navigation-icon and permit-to-step-count handlers, all fixed at construction.
 */
package app.about

import androidx.compose.runtime.Composable
import app.ui.callbacks2.ButtonActionHandler
import app.ui.callbacks2.StepCountMileageTopViewModel
import app.ui.callbacks2.UiActionHandler

class ScreenContentLambda(
    private val viewModel: StepCountMileageTopViewModel,
    private val navigationIconClickAction: UiActionHandler,
    private val permitToStepCountButtonAction: ButtonActionHandler,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScreenScaffold(viewModel, navigationIconClickAction, permitToStepCountButtonAction)
    }
}
