/*
 * A no-argument callback that emits a ShowMemberInduction event through the view model and then
 * sends an analytics tap for this action.
 */
package com.lanretix.naviwalkplus.route.valdevan

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route4.InductionFunction

class MemberInductionAction(
    private val viewModel: ValdeVanViewModel
) : Function0<Unit> {

    override fun invoke() {
        val inductionSource = InductionFunction.NAVI_TOP_ROUTE_WALK
        viewModel.emitEvent(ValdeVanViewModel.ValdeVanEvent.ShowMemberInduction())
        // The tap is logged under the ROUTE_BOOKMARK_LIST screen with the MEMBER_INDUCTION label
        // and no extra parameters.
        viewModel.onResult(AnalyticsEvent.Tap(
            screen = AnalyticsScreen.ROUTE_BOOKMARK_LIST,
            label = AnalyticsAction.MEMBER_INDUCTION,
            params = emptyMap()
        ))
    }
}
