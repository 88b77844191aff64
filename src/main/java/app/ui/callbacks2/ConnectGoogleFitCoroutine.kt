/*
 * Emits Unit on the view model's activityRecognitionChannel each run.
 */
package app.ui.callbacks2

class ConnectGoogleFitCoroutine(
    private val viewModel: StepCountMileageTopViewModel,
) {
    suspend fun run() {
        viewModel.activityRecognitionChannel.emit(Unit)
    }
}
