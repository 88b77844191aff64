/*
 * Decides whether to show member induction: never for a non-premium member, always with checkOnly,
 * and otherwise only when the stored flag is false, so null means no.
 */
package app.di3

import com.lanretix.naviwalkplus.MainActivityViewModel

object ShouldShowMemberInductionCoroutine {

    suspend operator fun invoke(viewModel: MainActivityViewModel, checkOnly: Boolean): Boolean {
        val isPremium: Boolean = viewModel.memberStateUseCase.primary.isPremium()
        if (!isPremium) return false
        if (checkOnly) return true
        val alreadyDone: Boolean? =
            viewModel.appDataUseCase.primaryPanel.loadAlreadyDoneInitialMemberInduction()
        return alreadyDone == false
    }
}
