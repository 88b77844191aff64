/*
 * Saves the first launch date if needed, then runs the startup sequence.
 */
package pelsalio.coroutines

internal suspend fun FinishPelsaLio(viewModel: PelsaLioViewModel)
{
    viewModel.appDataUseCase.getSecondaryPanel()
        .saveFirstLaunchDateIfNeeded()

    viewModel.runStartupSequence()
}
