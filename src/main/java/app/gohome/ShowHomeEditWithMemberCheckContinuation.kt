/*
 * Lets members whose type passes canUse200Functions open home editing with the fetched response;
 * any other member type is routed to member induction for home/company registration.
 */
package app.gohome

import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse

suspend fun GoHomeSettingViewModel.showHomeEditWithMemberCheck(response: HomeOfficeConfirmResponse) {
    val memberType = memberStateUseCaseProvider.getPrimary().getMemberType()
    if (memberType.canUse200Functions()) {
        homeOfficeRegisterEvents.emit(response)
    } else {
        navigationEvents.emit(Route.MemberInduction(InductionFunction.HOME_COMPANY_REGISTRATION))
    }
}
