/*
 * Persists route search conditions in a Kotpref-backed preferences file and serves them through
 * RouteSearchSettings. Each getter backed by a boolean returns its stored boolean directly. Each
 * enum-like option is stored as the string SearchConditionKeys produces for it, and is turned back
 * into an entry by matching that string against every entry, with a RouteSearchDefaults value as
 * the fallback. The POI input is kept as one serialized value. saveSearchCondition writes the
 * transport, common, car, bicycle and pickup settings inside a single bulk edit, while the POI
 * input and the flag behind isRouteSaved change only through their own setters.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import androidx.lifecycle.asFlow
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import kotlinx.coroutines.flow.Flow
import com.chibatching.kotpref.livedata.asLiveData
import app.auth.pref.RouteSearchDefaults
import app.auth.pref.SearchConditionKeys
import preference.SerializablePreference
import app.route.data.RouteSearchSettings
import com.chibatching.kotpref.KotprefModel

object RouteSearchConditionPref : KotprefModel(), RouteSearchSettings {
    /**
     * Names the underlying preferences file; changing it points every property at a new, empty
     * file, so all saved values fall back to their defaults. DEFAULT_NAME is a const val, so it is
     * inlined and already set when this initializer runs.
     */
    override val kotprefName: String = DEFAULT_NAME

    /**
     * Replaces the whole stored POI input in one write; nothing is merged with the previous value.
     */
    override suspend fun updatePoi(input: RouteSearchPoiInput) {
        this.routeSearchPoiInput = input
    }

    /**
     * Stored as one serialized entry under route_search_poi_input using the given serializer;
     * until it is first written, the value is built from RoutePoi.CurrentLocation, an empty list
     * and RoutePoi.Empty.
     */
    private var routeSearchPoiInput: RouteSearchPoiInput by SerializablePreference(
        RouteSearchPoiInput(
            RoutePoi.CurrentLocation,
            emptyList(),
            RoutePoi.Empty
        ),
        "route_search_poi_input",
        RouteSearchPoiInput.serializer()
    )

    override fun getPoiInput(): RouteSearchPoiInput = routeSearchPoiInput

    /**
     * Each boolean below is stored under its string key, and the override after it returns that
     * stored value unchanged; renaming a key orphans the saved value and the default applies
     * again.
     */
    private var shouldUseSuperExpress: Boolean by booleanPref(true, "should_use_super_express")

    override suspend fun isHighwayAvoided(): Boolean = shouldUseSuperExpress

    private var shouldUsePaidTrain: Boolean by booleanPref(true, "should_use_paid_train")

    override suspend fun isPickupEnabled(): Boolean = shouldUsePaidTrain

    private var shouldUseBus: Boolean by booleanPref(true, "should_use_bus")

    override suspend fun isEnabled(): Boolean = shouldUseBus

    private var shouldUseExpressBus: Boolean by booleanPref(true, "should_use_express_bus")

    override suspend fun isNightRouteEnabled(): Boolean = shouldUseExpressBus

    private var shouldUseAirPlane: Boolean by booleanPref(true, "should_use_air_plane")

    override suspend fun isCarAllowed(): Boolean = shouldUseAirPlane

    private var shouldUseFerry: Boolean by booleanPref(true, "should_use_ferry")

    override suspend fun isFerryIncluded(): Boolean = shouldUseFerry

    /**
     * Unlike the other transport flags, this one defaults to false.
     */
    private var shouldUseTaxi: Boolean by booleanPref(false, "should_use_taxi")

    override suspend fun isSearchRunning(): Boolean = shouldUseTaxi

    /**
     * Checks each RoutePriorityType entry's key in declaration order and takes the first match; if
     * nothing matches, for example a key written for an entry that is no longer present, it
     * returns the default priority instead of failing.
     */
    override fun getRoutePriority(): RoutePriorityType {
        val currentKey = routePriorityType
        return RoutePriorityType.entries.find { currentKey == SearchConditionKeys.routePriorityKey(it) } ?: RouteSearchDefaults.defaultRoutePriority
    }

    /**
     * The default is the default priority's own key, so an unwritten preference decodes back to
     * that same entry.
     */
    private var routePriorityType: String by stringPref(SearchConditionKeys.routePriorityKey(RouteSearchDefaults.defaultRoutePriority), "route_priority_type")

    /**
     * Same lookup as getRoutePriority, over FareDisplayType.Train entries, with the default fare
     * type as the fallback.
     */
    override fun getTrainFareType(): FareDisplayType.Train {
        val currentKey = fareDisplayType
        return FareDisplayType.Train.entries.find { currentKey == SearchConditionKeys.fareDisplayKey(it) } ?: RouteSearchDefaults.defaultFareDisplayType
    }

    private var fareDisplayType: String by stringPref(SearchConditionKeys.fareDisplayKey(RouteSearchDefaults.defaultFareDisplayType), "fare_display_type")

    override fun getWalkingSpeed(): WalkingSpeedType {
        val currentKey = walkingSpeedType
        return WalkingSpeedType.entries.find { currentKey == SearchConditionKeys.walkingSpeedKey(it) } ?: RouteSearchDefaults.defaultWalkingSpeed
    }

    private var walkingSpeedType: String by stringPref(SearchConditionKeys.walkingSpeedKey(RouteSearchDefaults.defaultWalkingSpeed), "walking_speed_type")

    override fun getWalkingPriority(): WalkingPriorityType {
        val currentKey = walkingPriorityType
        return WalkingPriorityType.entries.find { currentKey == SearchConditionKeys.walkingPriorityKey(it) } ?: RouteSearchDefaults.defaultWalkingPriority
    }

    private var walkingPriorityType: String by stringPref(SearchConditionKeys.walkingPriorityKey(RouteSearchDefaults.defaultWalkingPriority), "walking_priority_type")

    override fun getPickupRouteType2(): PickupRouteType {
        val currentKey = this.pickupRouteType
        return PickupRouteType.entries.find { currentKey == SearchConditionKeys.pickupRouteKey(it) } ?: RouteSearchDefaults.defaultPickupRouteType
    }

    private var pickupRouteType: String by stringPref(SearchConditionKeys.pickupRouteKey(RouteSearchDefaults.defaultPickupRouteType), "pickup_route_type")

    /**
     * Written only by setAvoidTolls, read by isRouteSaved and watched by observeLoading;
     * saveSearchCondition leaves it unchanged.
     */
    private var isDisplayPickupRouteOnTop: Boolean by booleanPref(false, "is_display_pickup_route_on_top")

    override suspend fun isRouteSaved(): Boolean = isDisplayPickupRouteOnTop

    override suspend fun setAvoidTolls(avoidTolls: Boolean) {
        this.isDisplayPickupRouteOnTop = avoidTolls
    }

    private var shouldUseTollRoad: Boolean by booleanPref(true, "should_use_toll_road")

    override suspend fun isFerryAvoided(): Boolean = shouldUseTollRoad

    /**
     * Defaults to false, unlike shouldUseTollRoad.
     */
    private var shouldConsiderTrafficJam: Boolean by booleanPref(false, "should_consider_traffic_jam")

    override suspend fun isAdditionalShown(): Boolean = shouldConsiderTrafficJam

    override fun getBicycleSpeed(): BicycleSpeedType {
        val currentKey = this.bicycleSpeedType
        return BicycleSpeedType.entries.find { currentKey == SearchConditionKeys.bicycleSpeedKey(it) } ?: RouteSearchDefaults.defaultBicycleSpeed
    }

    private var bicycleSpeedType: String by stringPref(SearchConditionKeys.bicycleSpeedKey(RouteSearchDefaults.defaultBicycleSpeed), "bicycle_speed_type")

    /**
     * Wraps the Kotpref LiveData for isDisplayPickupRouteOnTop in a Flow, so collectors are
     * notified as that preference changes, including writes made through setAvoidTolls.
     */
    override fun observeLoading(): Flow<Boolean> {
        return asLiveData(this::isDisplayPickupRouteOnTop).asFlow()
    }

    /**
     * Only the fields assigned below are saved; the POI input and isDisplayPickupRouteOnTop keep
     * their current values.
     */
    override suspend fun saveSearchCondition(condition: RouteSearchCondition) {
        // All values are written through one editor and applied together
        // A fresh editor per call, so writes from an earlier failed call are not carried over.
        beginBulkEdit()
        try {
            // While the bulk edit is open, these assignments go to its editor rather than
            // being stored one by one.
            shouldUseSuperExpress = condition.transportationCondition.shouldUseSuperExpress
            shouldUsePaidTrain = condition.transportationCondition.shouldUsePaidTrain
            shouldUseBus = condition.transportationCondition.shouldUseBus
            shouldUseExpressBus = condition.transportationCondition.shouldUseExpressBus
            shouldUseAirPlane = condition.transportationCondition.shouldUseAirPlane
            shouldUseFerry = condition.transportationCondition.shouldUseFerry
            shouldUseTaxi = condition.transportationCondition.shouldUseTaxi

            // Enum-like settings are stored as their SearchConditionKeys strings, the same form
            // the getters match against, so writer and reader must use the same key function.
            routePriorityType = SearchConditionKeys.routePriorityKey(condition.commonCondition.routePriorityType)
            fareDisplayType = SearchConditionKeys.fareDisplayKey(condition.commonCondition.fareDisplayType)
            walkingSpeedType = SearchConditionKeys.walkingSpeedKey(condition.commonCondition.walkingSpeedType)
            walkingPriorityType = SearchConditionKeys.walkingPriorityKey(condition.commonCondition.walkingPriorityType)

            shouldUseTollRoad = condition.carCondition.shouldUseTollRoad
            shouldConsiderTrafficJam = condition.carCondition.shouldConsiderTrafficJam

            bicycleSpeedType = SearchConditionKeys.bicycleSpeedKey(condition.bicycleCondition.bicycleSpeedType)

            pickupRouteType = SearchConditionKeys.pickupRouteKey(condition.pickupRouteCondition.pickupRouteType)
        } catch (e: Exception) {
            // Discards the pending editor so that a half-written condition is never applied, then
            // rethrows the exception to the caller.
            cancelBulkEdit()
            throw e
        }
        // Reached only when every assignment succeeded, and applies all of the writes together.
        commitBulkEdit()
    }

    private const val DEFAULT_NAME = "route_search_condition_pref"
}
