package app.fare

import app.route.selection.ExpressFareSelection
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare

/**
 * 運賃計算: the fare of a route's fare kind (ticket, IC, car...) with the express seats chosen.
 */
object FareCalculator {
    /**
     * The sum of the ordinary fares and, for each express section, the fare of the seat chosen in
     * [selection], else of its default seat (else its first).
     */
    fun expressFare(sectionFare: RouteSectionFare, selection: ExpressFareSelection): Int =
        sectionFare.fareDetailList.sumOf { detail ->
            when (detail) {
                is RouteFareDetail.NormalFare -> detail.fare.value
                is RouteFareDetail.ExpressFare -> (selection.selection[detail]
                    ?: detail.seatDetailList.firstOrNull { it.isDefaultFare }
                    ?: detail.seatDetailList.firstOrNull())?.fare?.value ?: 0
            }
        }
}
