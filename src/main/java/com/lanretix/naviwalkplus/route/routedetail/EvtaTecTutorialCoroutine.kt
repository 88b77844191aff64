/*
 * Uses the view model's usage announcement use case as a one-time guard: when the flag is unset,
 * it emits a Refresh event and then saves the flag, so later calls return early.
 */
package com.lanretix.naviwalkplus.route.routedetail

internal class EvtaTecTutorialCoroutine(
    private val viewModel: RouteDetailViewModel
) {
    /**
     * 乗換アラームのチュートリアルが未表示なら表示する
     */
    suspend operator fun invoke() {
        // すでに表示済みなら何もしない
        if (viewModel.usageAnnouncementUseCase.getFirstPanel().alreadyShowedEvtaTecTutorial()) {
            return
        }

        // チュートリアル表示
        viewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.Refresh)

        // 表示済みフラグ保持
        viewModel.usageAnnouncementUseCase.getSecondPanel().saveAlreadyShowedEvtaTecTutorial()
    }
}
