/*
 * Moves a stored route search condition out of DualSourceC into RouteSearchSettings.
 * migrateIfNeeded reads the old record from the primary source, records one error if any enum
 * setting is null, fills those gaps with defaults, and saves the rebuilt RouteSearchCondition.
 * Only after the save does it clear the route search and NT data in the secondary source, so that
 * data is removed only once the write has returned.
 */
package app.migration

import app.migration.v8.DualSourceC
import app.route.data.RouteSearchSettings
import app.zensanor.Result as MigrateResult
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType
import repository.analytics.AnalyticsEventRepository

/**
 * analyticsEventRepository is handed to MigratorBase only; this class keeps just the two sources
 * it reads and writes.
 */
class V8ZensanorRouteSearchConditionMigrator(
    private val v8UserDataRepository: DualSourceC,
    private val routeSearchConditionDataSource: RouteSearchSettings,
    analyticsEventRepository: AnalyticsEventRepository
): MigratorBase(analyticsEventRepository) {

    suspend fun migrateIfNeeded(): MigrateResult {
        // すでにマイグレーションが済んでいたらreturn
        if (v8UserDataRepository.primary().migrationStatus.isReady()) return MigrateResult.Loading
        val routeSearchCondition = v8UserDataRepository.primary().routeSearchSource.load()

        // Each setting is read once into a local, so the null check below and the defaults applied
        // later use the same value.
        val routePrioritySnapshot = routeSearchCondition.routePriority
        val bicycleSpeedSnapshot = routeSearchCondition.bicycleSpeed
        val guidePriority = routeSearchCondition.walkingPriority
        val guideSpeed = routeSearchCondition.walkingSpeed
        val fairType = routeSearchCondition.fareDisplay

        // 欠けている項目は記録した上で既定値で補って移行を続ける
        if (routePrioritySnapshot == null || fairType == null || guideSpeed == null
            || guidePriority == null || bicycleSpeedSnapshot == null) {
            // At most one error is added per call, however many of the five settings are missing;
            // the method does not return here.
            addException(errorResult("missiong part of parameters of route search condition (target record is lost. but continue process)"))
        }

        // CommonCondition takes positional arguments in the order priority, fare, walking speed,
        // walking priority. For example, a null walkingSpeed is saved as NORMAL. The pickup route
        // type is always NONE rather than a value taken from the old record.
        routeSearchConditionDataSource.saveSearchCondition(
            RouteSearchCondition(
                transportationCondition = RouteSearchCondition.TransportationCondition(
                    shouldUseSuperExpress = routeSearchCondition.useSuperExpress,
                    shouldUsePaidTrain =  routeSearchCondition.usePaidTrain,
                    shouldUseBus =  routeSearchCondition.useBus,
                    shouldUseExpressBus =  routeSearchCondition.useExpressBus,
                    shouldUseAirPlane =  routeSearchCondition.useAirPlane,
                    shouldUseFerry =  routeSearchCondition.useFerry,
                    shouldUseTaxi =  routeSearchCondition.useTaxi
                ),
                commonCondition = RouteSearchCondition.CommonCondition(
                    routePrioritySnapshot ?: RoutePriorityType.RECOMMENDED,
                    fairType ?: FareDisplayType.Train.IC,
                    guideSpeed ?: WalkingSpeedType.NORMAL,
                    guidePriority ?: WalkingPriorityType.NORMAL,
                ),
                pickupRouteCondition = RouteSearchCondition.PickupRouteCondition(
                    pickupRouteType = PickupRouteType.NONE
                ),
                carCondition = RouteSearchCondition.CarCondition(
                    shouldUseTollRoad = routeSearchCondition.useTollRoad,
                    shouldConsiderTrafficJam = routeSearchCondition.considerTrafficJam
                ),
                bicycleCondition = RouteSearchCondition.BicycleCondition(
                    bicycleSpeedType = bicycleSpeedSnapshot ?: BicycleSpeedType.NORMAL
                )
            )
        )

        // V8の経路検索データをクリアする
        v8UserDataRepository.secondary().clearRouteSearch()

        // NTデータを削除する
        v8UserDataRepository.secondary().clearNtData()
        // Success is returned even when defaults were used; a failing save or clear throws past
        // this line instead.
        return MigrateResult.Success
    }
}
