package app.di3

import com.lanretix.naviwalkplus.MainActivityViewModel

object SkipMemberInductionCoroutine {

    suspend operator fun invoke(viewModel: MainActivityViewModel) {
        val alreadyDone: Boolean? =
            viewModel.appDataUseCase.primaryPanel.loadAlreadyDoneInitialMemberInduction()
        // A stored true is never overwritten. Null or false becomes true.
        if (alreadyDone == true) return
        viewModel.appDataUseCase.secondaryPanel.saveAlreadyDoneInitialMemberInduction(
            value = true
        )
    }
}
