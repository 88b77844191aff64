/*
 * Marks initial member induction as done in the secondary panel, only for non-premium members.
 */
package pelsalio.coroutines

internal suspend fun FinishAuthProcess(viewModel: PelsaLioViewModel)
{
    viewModel.memberStateUseCaseOutput.let {

        if(!it.isPremium())
            viewModel.appDataUseCase.getSecondaryPanel()
                .saveAlreadyDoneInitialMemberInduction(true)
    }
}
