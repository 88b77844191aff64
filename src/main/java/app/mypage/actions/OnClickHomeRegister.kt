/*
 * Decides where a home-register tap leads: members who can use 200 functions get the
 * not-registered response sent on routeEvents, and others get a my-page go-home member-induction
 * route.
 */
package app.mypage.actions

import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel

class OnClickHomeRegister(
  private val viewModel: MyPageTopViewModel,
  private val registered: HomeOfficeConfirmResponse.NotRegistered
) {
  suspend operator fun invoke() {
    when (viewModel.memberUseCaseOutput.getMemberType().canUse200Functions()) {
      true ->
        viewModel.routeEvents.emit(registered)
      else ->
        viewModel.inductionUiEvents.emit(Route.MemberInduction(InductionFunction.MY_PAGE_GO_HOME))
    }
  }
}
