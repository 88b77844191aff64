/*
 * Reads route search settings kept under legacy keys in a Kotpref-backed preference file and
 * builds a RouteSearchCondition2 from them. The Boolean transport and road toggles are passed
 * through as stored, and their declared defaults apply when a key is absent. The string settings
 * are read as raw text and matched against fixed legacy values in load, where each becomes a
 * domain enum or null. Nothing here writes the values, so load only reflects what another writer
 * left in this file.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.zensanor.RouteSearchCondition2
import app.repository.RouteStateSource
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import app.label.StringPreference
import com.chibatching.kotpref.KotprefModel
import prefs.clearPreference

object V8ZensanorRouteSearchConditionPref : KotprefModel(), RouteStateSource {

    /**
     * Kotpref uses this as the preference file name, so it must match the file the values were
     * written to, or every property reads its default.
     */
    override val kotprefName: String = "com.sysazo.local.zensanor.gl_preferences"

    /**
     * The second argument is the stored key, not the property name, and the first is the value
     * read when that key is absent.
     */
    var shouldUseSuperExpress by booleanPref(true, "shinkansen")

    var shouldUsePaidTrain by booleanPref(true, "pay_express")

    var shouldUseBus by booleanPref(true, "local_bus")

    var shouldUseExpressBus by booleanPref(true, "express_bus")

    var shouldUseAirPlane by booleanPref(true, "airplane")

    var shouldUseFerry by booleanPref(true, "ferry")

    /**
     * Unlike the other transport toggles, taxi is off when no value is stored.
     */
    var shouldUseTaxi by booleanPref(false, "taxi")

    /**
     * A null default means an absent key reaches load as null, falls to the else branch and yields
     * a null type.
     */
    private var routePriorityTypeStr by nullableStringPref(null, "order")
    private var fareDisplayTypeStr by nullableStringPref(null, "disp_fare")
    private var walkingSpeedTypeStr by nullableStringPref(null, "walk_speed")
    private var walkingPriorityTypeStr by nullableStringPref(null, "walk_route")

    var shouldUseTollRoad by booleanPref(true, "tollroad")

    /**
     * Defaults to false when no value is stored.
     */
    var shouldConsiderTrafficJam by booleanPref(false, "vics")

    private var bicycleSpeedTypeStr by nullableStringPref(null, "bicycle_speed")

    /**
     * Every call clears the preferences; it yields Unit, not a value.
     */
    override fun getState(): Unit = clearPreference(this, StringPreference.clearOption())

    // Maps the stored legacy preference values to the domain types; unknown values become null.
    override fun load(): RouteSearchCondition2 {
        // Both "co2" and "transit_recommend" map to RECOMMENDED, so the stored value cannot be
        // recovered from the result.
        val routePriorityType = when (routePriorityTypeStr) {
            "transit_recommend" -> RoutePriorityType.RECOMMENDED
            "transit" -> RoutePriorityType.LESS_TRANSIT_TIMES
            "walk_distance" -> RoutePriorityType.LESS_WALKING
            "avoid_escalator" -> RoutePriorityType.ACTIVELY_USE_ELEVATORS
            "avoid_indoor_step" -> RoutePriorityType.AVOIDING_STAIRS
            "co2" -> RoutePriorityType.RECOMMENDED
            "fare" -> RoutePriorityType.CHEAP_FARE
            "time" -> RoutePriorityType.SHORT_TIME
            "commuter_pass" -> RoutePriorityType.ACTIVELY_USE_COMMUTER_PASS_SECTION
            else -> null
        }
        // Only these two fare values are recognised, and both give a FareDisplayType.Train
        // subtype.
        val fareDisplayType = when (fareDisplayTypeStr) {
            "ticket" -> FareDisplayType.Train.CASH
            "ic" -> FareDisplayType.Train.IC
            else -> null
        }
        val walkingSpeedType = when (walkingSpeedTypeStr) {
            "fast" -> WalkingSpeedType.FAST
            "slow" -> WalkingSpeedType.SLOWLY
            "standard" -> WalkingSpeedType.NORMAL
            "more_fast" -> WalkingSpeedType.PRETTY_FAST
            "more_slow" -> WalkingSpeedType.PRETTY_SLOWLY
            else -> null
        }
        val walkingPriorityType = when (walkingPriorityTypeStr) {
            "avoid_outdoor_step" -> WalkingPriorityType.LESS_STAIRS
            "distance" -> WalkingPriorityType.SHORT_DISTANCE
            "recommend" -> WalkingPriorityType.NORMAL
            "avoid_rain" -> WalkingPriorityType.MORE_INDOOR
            else -> null
        }
        // Speeds are stored as numeric text but matched as exact strings, so "13" gives NORMAL
        // while "13.0" or " 13" gives null.
        val bicycleSpeedType = when (bicycleSpeedTypeStr) {
            "7" -> BicycleSpeedType.SLOWLY
            "13" -> BicycleSpeedType.NORMAL
            "20" -> BicycleSpeedType.FAST
            else -> null
        }
        // Arguments are positional, so their order must follow the constructor; swapping two
        // Booleans would still compile.
        return RouteSearchCondition2(
            shouldUseSuperExpress,
            shouldUsePaidTrain,
            shouldUseBus,
            shouldUseExpressBus,
            shouldUseAirPlane,
            shouldUseFerry,
            shouldUseTaxi,
            routePriorityType,
            fareDisplayType,
            walkingSpeedType,
            walkingPriorityType,
            shouldUseTollRoad,
            shouldConsiderTrafficJam,
            bicycleSpeedType,
        )
    }
}
