/*
 * Holds one serializable route result: a summary, optional transport and operation lists, other
 * info, an ordered list of sections that are either points or moves, and fares per fare kind. Its
 * query methods scan the sections by filtering for Move or Point entries and checking a property
 * on each. The fare lookup chooses which fare kinds to collect from the route type it is given.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys "operateInformationList" and "otherInfomation" differ from the property names, so
 * serialized data must use those spellings.
 */
@Serializable
@Keep
data class RouteResult(
    val summary: RouteSummary,
    val transportInformationList: List<RouteTransportInfo>? = null,
    @SerialName("operateInformationList") val minoToList: List<MinoTo>? = null,
    @SerialName("otherInfomation") val otherInformation: RouteOtherInfo,
    val sections: List<RouteSection>,
    private val sectionFare: List<RouteSectionFare>
) {
    fun hasWalkSection(): Boolean {
        return sections.filterIsInstance<RouteSection.Move>().any { it.mobilityType == MobilityType.WALK }
    }

    /**
     * Adds up travelMinute over walking moves only; for example, walks of 3 and 5 minutes give 8,
     * and a route with no walk section gives 0.
     */
    fun getWalkRouteMinutes(): Int {
        return sections
            .filterIsInstance<RouteSection.Move>()
            .filter { it.mobilityType == MobilityType.WALK }
            .sumOf { section -> section.travelMinute }
    }

    fun hasPublicMoveSection(): Boolean {
        return sections.filterIsInstance<RouteSection.Move>().any { section -> section.mobilityType.isTransportation }
    }

    fun hasBusLocationMoveSection(): Boolean {
        return sections.filterIsInstance<RouteSection.Move>().any { section -> section.transport?.hasBusLocation == true }
    }

    /**
     * The destination is the last Point in list order; last() throws if the sections contain no
     * Point at all.
     */
    fun getDestinationName(): String {
        return sections.filterIsInstance<RouteSection.Point>().last().name
    }

    fun getRouteFare(routeType: RouteType): RouteFare {
        val sectionFare = this.sectionFare
        // Car routes need a StandardCar, a LightCar and a Bike fare, and other routes need a
        // Ticket and an IC fare; first() throws when a needed kind is absent, and later duplicates
        // are ignored.
        return if (routeType.isCar) {
            RouteFare.Car(
                sectionFare.filterIsInstance<RouteSectionFare.StandardCar>().first(),
                sectionFare.filterIsInstance<RouteSectionFare.LightCar>().first(),
                sectionFare.filterIsInstance<RouteSectionFare.Bike>().first()
            )
        } else {
            RouteFare.Train(
                sectionFare.filterIsInstance<RouteSectionFare.Ticket>().first(),
                sectionFare.filterIsInstance<RouteSectionFare.IC>().first()
            )
        }
    }
}
