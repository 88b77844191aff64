package routefare

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail

/**
 * Whether two fare details stand for the same fare row, whatever their amounts: an ordinary fare
 * by its mobility type and section, an express fare by its mobility type and train name.
 */
fun isSameFare(first: RouteFareDetail, second: RouteFareDetail): Boolean = when (first) {
    is RouteFareDetail.NormalFare -> second is RouteFareDetail.NormalFare &&
        first.mobilityType == second.mobilityType && first.section == second.section
    is RouteFareDetail.ExpressFare -> second is RouteFareDetail.ExpressFare &&
        first.mobilityType == second.mobilityType && first.trainName == second.trainName
}
