/*
 * Serves route search settings from a RouteSearchSettings source through the RouteStatePair and
 * FareRepository interfaces, and both route accessors return this same instance. Each fare
 * override returns a value read from dataSource. saveRouteSearchCondition is the only method that
 * also publishes to conditionFlow, and it does so after handing the condition to the source.
 */
package app.repository2

import app.route.data.RouteSearchSettings
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import kotlinx.coroutines.flow.MutableSharedFlow

public class RouteSearchConditionRepository(
    val dataSource: RouteSearchSettings,
) : RouteStatePair, FareRepository {

    val conditionFlow: MutableSharedFlow<RouteSearchCondition> = MutableSharedFlow()

    override fun primaryRoute(): RouteSearchConditionRepository = this

    override fun secondaryRoute(): RouteSearchConditionRepository = this

    /**
     * Each override forwards straight to a dataSource property or predicate with no caching, so
     * every call reflects the source's current value.
     */
    override suspend fun loadFareTable() = dataSource.pickupRouteType2
    override suspend fun saveFareTable() = dataSource.routePriority
    override suspend fun deleteFareTable() = dataSource.isPickupEnabled()

    override suspend fun loadFareRule() = dataSource.isFerryIncluded()
    override suspend fun saveFareRule() = dataSource.walkingSpeed
    override suspend fun deleteFareRule() = dataSource.isSearchRunning()

    override suspend fun loadFareZone() = dataSource.trainFareType
    override suspend fun saveFareZone() = dataSource.isEnabled()
    override suspend fun deleteFareZone() = dataSource.isAdditionalShown()

    override suspend fun loadFareCache() = dataSource.walkingPriority
    override suspend fun saveFareCache() = dataSource.isNightRouteEnabled()
    override suspend fun deleteFareCache() = dataSource.bicycleSpeed

    override suspend fun loadFareIndex() = dataSource.isFerryAvoided()
    override suspend fun saveFareIndex() = dataSource.isCarAllowed()

    // route
    suspend fun updateFlag(
        flag: Boolean
    ) {
        dataSource.setAvoidTolls(flag)
    }
    suspend fun saveRouteSearchCondition(
        routeSearchCondition: RouteSearchCondition
    ) {
        // The condition is stored first. If saveSearchCondition throws, nothing is emitted, so
        // collectors only see conditions already passed to the source. conditionFlow has no
        // replay, so a collector that subscribes later misses earlier conditions.
        dataSource.saveSearchCondition(routeSearchCondition)
        conditionFlow.emit(
            value = routeSearchCondition
        )
    }

    suspend fun savePoiInput(
        poiInput: RouteSearchPoiInput
    ) {
        dataSource.updatePoi(poiInput)
    }
}
