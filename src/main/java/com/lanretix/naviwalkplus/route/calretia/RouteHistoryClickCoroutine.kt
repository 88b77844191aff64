/*
 * Handles a tap on the route history button. It reads the member type, emits exactly one screen
 * event through the view model, then always logs a tap analytics event.
 */
package com.lanretix.naviwalkplus.route.calretia

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent.ShowDialog
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent.ShowMemberInduction
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent.ShowRouteHistory
import app.route.ui.DialogUiModel
import app.route4.InductionFunction
import app.usecase.MemberStateUseCase
import app.style.TextValue
import com.lanretix.naviwalkplus.route.R

/**
 * [CalreTiaViewModel.onClickRouteHistoryButton] からの抜粋
 */
internal class RouteHistoryClickCoroutine(
    private val viewModel: CalreTiaViewModel
) {

    private val memberState: MemberStateUseCase
        get() = viewModel.memberStateUseCase.primary

    /**
     * Read fresh on each invoke from the view model's current flow value; only whether it is empty
     * is used.
     */
    private val poiInput: List<*>
        get() = viewModel.poiInputFlow.value

    suspend operator fun invoke() {
        val memberType = memberState.getMemberType()
        // 会員以外の場合、会員機能案内シートを表示
        viewModel.emitEvent(
            when {
                // Checked before the empty-input case, so a free user with no POI input sees the
                // member induction, not the empty dialog.
                memberType.isFreeUser() -> ShowMemberInduction(InductionFunction.ROUTE_HISTORY)
                poiInput.isEmpty() -> ShowDialog(DialogUiModel(TextValue.fromStringResource(R.string.confirm_route_herehere_empty_description)))
                else -> ShowRouteHistory
            }
        )

        // Runs after the event is emitted, whichever branch was taken.
        viewModel.onResult(
            AnalyticsEvent.Tap(
                screen = AnalyticsScreen.NAVI_TAB_TOP,
                label = AnalyticsAction.ROUTE_HISTORY,
                params = mapOf()
            )
        )
    }
}
