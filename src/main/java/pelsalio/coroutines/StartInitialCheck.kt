/*
 * Starts the initial check through the terms use case from appStartupUseCase.
 */
package pelsalio.coroutines

internal suspend fun StartInitialCheck(viewModel: PelsaLioViewModel)
{
    viewModel.appStartupUseCase.asTermsUseCase().startInitialCheck()
}
