/*
 * Decides whether a member type may use a route search method.
 */
package usecase.flow

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

// 無料ユーザーは TOTALNAVI と TRANSFER のみ利用可能
fun RouteSearchMethod.isAllowedForMember(memberType: MemberType): Boolean {
    // Non-free members may use any method. The inner when has no else, so a new method value will
    // not compile until it is listed.
    return when {
        !memberType.isFreeUser() -> true
        else -> when (this) {
            RouteSearchMethod.TOTALNAVI, RouteSearchMethod.TRANSFER -> true
            RouteSearchMethod.CAR, RouteSearchMethod.WALK, RouteSearchMethod.BICYCLE, RouteSearchMethod.BUS -> false
        }
    }
}
