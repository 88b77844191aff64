/*
 * Deferred action that asks the fragment's summary view model to open route detail for the
 * captured section and route type with an empty list.
 */
package app.routesummary

import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment

class RouteSummaryLoadAction(
    private val fragment: RouteSummaryFragment,
    private val totalSection: Int,
    private val routeType: RouteType
) : Function0<Any> {
    override fun invoke(): Any {
        val f1 = fragment.summaryViewModel
        f1.toRouteDetailWithMemberCheck(totalSection, routeType, emptyList())
        return Unit
    }
}
