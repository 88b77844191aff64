/*
 * Gates the go-home tap by member type: permitted members signal diagramChannel, and others send a
 * MY_PAGE_GO_HOME induction route on memberChannel.
 */
package app.mypage

import app.route4.InductionFunction
import app.route4.Route

internal suspend fun MyPageSettingViewModel.onClickGoHomeItem() {
    if (memberUseCaseOutput.getMemberType().canUse200Functions()) {
        diagramChannel.emit(Unit)
    } else {
        memberChannel.emit(Route.MemberInduction(InductionFunction.MY_PAGE_GO_HOME))
    }
}
