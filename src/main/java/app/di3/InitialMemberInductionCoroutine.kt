/*
 * Logs the initial member induction screen, then saves the induction as done, so
 * ShouldShowMemberInductionCoroutine returns false afterwards unless checkOnly is set.
 */
package app.di3

import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.MainActivityViewModel

object InitialMemberInductionCoroutine {

    suspend operator fun invoke(viewModel: MainActivityViewModel) {
        viewModel.onResult(
            AnalyticsEvent.Screen(
                AnalyticsScreen.INITIAL_MEMBER_INDUCTION
            )
        )
        viewModel.appDataUseCase.secondaryPanel.saveAlreadyDoneInitialMemberInduction(
            value = true
        )
    }
}
