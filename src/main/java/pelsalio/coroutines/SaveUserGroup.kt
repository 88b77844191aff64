/*
 * Asks the secondary panel to save the user group if needed.
 */
package pelsalio.coroutines

internal suspend fun SaveUserGroup(viewModel: PelsaLioViewModel)
{
    viewModel.appDataUseCase.getSecondaryPanel()
        .saveUserGroupIfNeeded()
}
