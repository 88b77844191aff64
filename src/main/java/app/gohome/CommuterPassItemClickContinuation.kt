/*
 * Handles a commuter pass item click: members whose type passes canUse200Functions go to the
 * fallback route, and others go to commuter-pass registration induction.
 */
package app.gohome

import app.route4.InductionFunction
import app.route4.Route

suspend fun GoHomeSettingViewModel.commuterPassItemClick() {
    val memberType = memberStateUseCaseProvider.getPrimary().getMemberType()
    if (memberType.canUse200Functions()) {
        navigationEvents.emit(Route.FallbackRoute)
    } else {
        navigationEvents.emit(Route.MemberInduction(InductionFunction.COMMUTER_PASS_REGISTRATION))
    }
}
