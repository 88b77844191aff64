/*
 * Uses the same member-type gate as the go-home handler, but permitted members signal
 * myStationChannel and others get a MY_PAGE_MY_STATION induction route.
 */
package app.mypage

import app.route4.InductionFunction
import app.route4.Route

internal suspend fun MyPageSettingViewModel.onClickMyStationInformationItem() {
    if (memberUseCaseOutput.getMemberType().canUse200Functions()) {
        myStationChannel.emit(Unit)
    } else {
        memberChannel.emit(Route.MemberInduction(InductionFunction.MY_PAGE_MY_STATION))
    }
}
