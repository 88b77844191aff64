/*
 * Flattens a grouped route search condition into one serializable, parcelable request object whose
 * fields carry the wire names of the route search parameters. The companion factory reads the
 * transportation, common, car, bicycle and pickup sub-conditions of a RouteSearchCondition. It
 * copies the enum choices unchanged and turns each on/off choice into a string with the source
 * condition's own toParameterStr. The two instance helpers convert between parameter strings and
 * booleans, so callers can read a flag back or encode a new one without repeating the rule
 * themselves.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import util.ParameterUtils as BooleanParameterConverter
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
@Parcelize
data class RouteRequestSearchCondition(
    // transportation
    @SerialName("shinkansen") val shouldUseSuperExpress: String,
    @SerialName("pay_express") val shouldUsePaidTrain: String,
    @SerialName("local_bus") val shouldUseBus: String,
    @SerialName("express_bus") val shouldUseExpressBus: String,
    @SerialName("airplane") val shouldUseAirPlane: String,
    @SerialName("ferry") val shouldUseFerry: String,
    @SerialName("taxi") val shouldUseTaxi: String,
    // common
    @SerialName("order") val routePriorityType: RoutePriorityType,
    @SerialName("fare") val fareDisplayType: FareDisplayType.Train,
    @SerialName("walk_speed") val walkingSpeedType: WalkingSpeedType,
    @SerialName("walk_route") val walkingPriorityType: WalkingPriorityType,
    // car
    @SerialName("tollroad") val shouldUseTollRoad: String,
    @SerialName("vics") val shouldConsiderTrafficJam: String,
    @SerialName("smart_ic") val shouldConsiderSmartIC: String,
    @SerialName("car_ferry_route") val shouldConsiderCarFerry: String,
    // bicycle
    @SerialName("bicycle_speed") val bicycleSpeedType: BicycleSpeedType,
    // pickup
    @SerialName("pickup_route") val pickupRouteType: PickupRouteType = PickupRouteType.NONE,
) : Parcelable {

    /**
     * Delegates to the aliased ParameterUtils.toBoolean. The input is nullable, so an absent flag
     * value can be passed straight through, and how it is treated is left to that utility.
     */
    fun toParameterBoolean(input: String?): Boolean {
        return BooleanParameterConverter.toBoolean(input)
    }

    // Request parameters encode flags as "1" / "0"
    fun toParameterStr(input: Boolean): String {
        return if (input) "1" else "0"
    }

    companion object {

        /**
         * Builds the request from a domain condition. Enum fields are shared as-is, while every
         * boolean in the transportation and car groups is encoded through
         * condition.toParameterStr, not through this class's helper.
         */
        fun fromRouteSearchCondition(
            condition: RouteSearchCondition
        ): RouteRequestSearchCondition {
            // Every argument is named, so the order here, with pickupRouteType placed among the
            // common fields, need not follow the constructor. Because pickupRouteType is always
            // supplied by this factory, its NONE default only applies to other callers and to
            // deserializing input that lacks the pickup_route key.
            return RouteRequestSearchCondition(
                shouldUseSuperExpress = condition.toParameterStr(
                    condition.transportationCondition.shouldUseSuperExpress
                ),
                shouldUsePaidTrain = condition.toParameterStr(
                    condition.transportationCondition.shouldUsePaidTrain
                ),
                shouldUseBus = condition.toParameterStr(
                    condition.transportationCondition.shouldUseBus
                ),
                shouldUseExpressBus = condition.toParameterStr(
                    condition.transportationCondition.shouldUseExpressBus
                ),
                shouldUseAirPlane = condition.toParameterStr(
                    condition.transportationCondition.shouldUseAirPlane
                ),
                shouldUseFerry = condition.toParameterStr(
                    condition.transportationCondition.shouldUseFerry
                ),
                shouldUseTaxi = condition.toParameterStr(
                    condition.transportationCondition.shouldUseTaxi
                ),
                routePriorityType = condition.commonCondition.routePriorityType,
                pickupRouteType = condition.pickupRouteCondition.pickupRouteType,
                fareDisplayType = condition.commonCondition.fareDisplayType,
                walkingSpeedType = condition.commonCondition.walkingSpeedType,
                walkingPriorityType = condition.commonCondition.walkingPriorityType,
                shouldUseTollRoad = condition.toParameterStr(
                    condition.carCondition.shouldUseTollRoad
                ),
                shouldConsiderTrafficJam = condition.toParameterStr(
                    condition.carCondition.shouldConsiderTrafficJam
                ),
                shouldConsiderSmartIC = condition.toParameterStr(
                    condition.carCondition.shouldConsiderSmartIC
                ),
                shouldConsiderCarFerry = condition.toParameterStr(
                    condition.carCondition.shouldConsiderCarFerry
                ),
                bicycleSpeedType = condition.bicycleCondition.bicycleSpeedType
            )
        }
    }
}
