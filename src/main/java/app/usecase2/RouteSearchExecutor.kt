/*
 * Builds route search conditions from stored settings, narrowing them by the user's member type,
 * and writes conditions, POI inputs and go-home settings back through the repositories. Reads go
 * through primaryRoute, primaryLocation, firstTraffic and primary, and writes go through
 * secondaryRoute and secondTraffic, mostly switched onto the injected dispatcher. The condition
 * stream emits one condition built up front, then rebuilds from storage each time the stored
 * condition flow changes. A SearchCondition holder lets callers share one candidate request.
 */
package app.usecase2

import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import kotlinx.coroutines.flow.distinctUntilChanged
import app.provider.PairProvider
import app.repository2.LocationStatePair
import app.repository2.RouteStatePair
import app.repository2.TrafficStatePair
import kotlinx.coroutines.flow.flowOf
import app.searchcondition.GoHomeRouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RoutePriorityType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

class RouteSearchExecutor(
    private val routeSearchConditionRepository: RouteStatePair,
    private val goHomeRouteSearchConditionRepository: TrafficStatePair,
    private val memberStateRepository: LocationStatePair,
    private val uiStateRepository: PairProvider,
    private val dispatcher: CoroutineDispatcher
) : UseCaseFlowPair {
    /**
     * Both UseCaseFlowPair getters return this same instance, so a caller reaching the executor
     * through either one gets every method below.
     */
    override fun getUseCaseFlow(): RouteSearchExecutor {
        return this
    }

    override fun getUseCaseStatusFlow(): RouteSearchExecutor {
        return this
    }

    // 画面間で共有する探索条件。reset で空に戻し、購読側には次に設定された条件から流す
    class SearchCondition {
        /**
         * Null means no candidate is set, and it is also the starting value.
         */
        val state = MutableStateFlow<RouteSearchBaseRequestCandidate?>(null)
        fun reset() { state.value = null }
    }

    private val searchCondition = SearchCondition()

    fun getSearchCondition(): SearchCondition = searchCondition

    /**
     * filterNotNull hides the null written by reset, so collectors wait for the next real
     * candidate. Because a StateFlow hands its current value to each new collector, a collector
     * that starts after a candidate was set gets it at once.
     */
    fun getConditionFlow(): Flow<RouteSearchBaseRequestCandidate> = searchCondition.state.filterNotNull()

    fun getMemberType(): Flow<MemberType> = memberStateRepository.primaryLocation().memberTypeStream

    fun getIsDisplayPickupRouteOnTop(): Flow<Boolean> = routeSearchConditionRepository.primaryRoute().dataSource.observeLoading()

    fun createConditionState(): Flow<Any?> {
        // combine emits only after both sources have emitted once, then again on each emission
        // from either. The loading value is thrown away, so it only acts as a trigger to re-send
        // the member type.
        return combine(routeSearchConditionRepository.primaryRoute().dataSource.observeLoading(), memberStateRepository.primaryLocation().memberTypeStream) { _, userStatus ->
            userStatus
        }
    }

    /**
     * 探索条件を生成
     */
    suspend fun buildRouteSearchCondition(memberType: MemberType): RouteSearchCondition {
        // Every field comes from its own storage accessor. The member type then narrows three
        // things: two flags become false without canUseFullFunctions, a commuter-pass priority is
        // lowered for free users, and the pickup type becomes NONE without canUse200Functions.
        val storage = routeSearchConditionRepository.primaryRoute()
        return RouteSearchCondition(
            RouteSearchCondition.TransportationCondition(
                storage.dataSource.isHighwayAvoided(),
                storage.deleteFareTable(),
                storage.saveFareZone(),
                storage.saveFareCache(),
                storage.saveFareIndex(),
                storage.loadFareRule(),
                if (memberType.canUseFullFunctions()) storage.deleteFareRule() else false
            ),
            RouteSearchCondition.CommonCondition(
                storage.saveFareTable().let {
                    // Example: a free user with ACTIVELY_USE_COMMUTER_PASS_SECTION stored gets
                    // RECOMMENDED, while any other member type keeps the stored value. Every other
                    // priority passes through for all users.
                    if (memberType.isFreeUser() && it == RoutePriorityType.ACTIVELY_USE_COMMUTER_PASS_SECTION) {
                        RoutePriorityType.RECOMMENDED
                    } else {
                        it
                    }
                },
                storage.loadFareZone(),
                storage.saveFareRule(),
                storage.loadFareCache()
            ),
            RouteSearchCondition.PickupRouteCondition(
                storage.loadFareTable().let {
                    // Without canUse200Functions the stored pickup type is ignored and NONE is
                    // always used.
                    if (memberType.canUse200Functions()) {
                        it
                    } else {
                        PickupRouteType.NONE
                    }
                }
            ),
            RouteSearchCondition.CarCondition(
                storage.loadFareIndex(),
                if (memberType.canUseFullFunctions()) storage.deleteFareZone() else false
            ),
            RouteSearchCondition.BicycleCondition(
                storage.deleteFareCache()
            )
        )
    }

    /**
     * The member type is read once here and used only for the first, immediate element. Later
     * elements come from RouteSearchConditionFlow, which reads the member type again on each
     * change.
     */
    suspend fun getRouteSearchConditionStream(): Flow<RouteSearchCondition> {
        return withContext(dispatcher) {
            val memberType = memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
            val flow = flowOf(buildRouteSearchCondition(memberType))
            // Repeated equal stored values are dropped here, so they cause no rebuild.
            val conditionFlow = (routeSearchConditionRepository.primaryRoute().conditionFlow).distinctUntilChanged()
            (merge(flow, RouteSearchConditionFlow(conditionFlow, this@RouteSearchExecutor))).distinctUntilChanged()
        }
    }

    suspend fun loadGoHomeRouteSearchCondition(): RouteSearchCondition {
        // Starts from a freshly built condition, because a null previous condition forces
        // buildRouteSearchCondition.
        val condition = loadRouteSearchConditionWithMemberType(null).first
        return condition.copy(
            transportationCondition = condition.transportationCondition.copy(
                shouldUseBus = goHomeRouteSearchConditionRepository.firstTraffic().dataSource.isAvailable() ?: condition.transportationCondition.shouldUseBus
            ),
            commonCondition = condition.commonCondition.copy(
                RoutePriorityType.ACTIVELY_USE_COMMUTER_PASS_SECTION
            )
        )
    }

    suspend fun isGoHomeRouteSearchConditionStored(): Boolean {
        // Any non-null stored value, true or false, counts as stored.
        return goHomeRouteSearchConditionRepository.firstTraffic().dataSource.isAvailable() != null
    }

    suspend fun loadRouteSearchCondition(): RouteSearchCondition {
        return loadRouteSearchConditionWithMemberType(null).first
    }

    suspend fun loadRouteSearchConditionWithMemberType(prevCondition: RouteSearchCondition?): Pair<RouteSearchCondition, MemberType> {
        return withContext(dispatcher) {
            val memberType = memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
            // A previous condition given by the caller is returned unchanged; only the member type
            // is read fresh. The condition is built only when none is given.
            val condition = prevCondition ?: buildRouteSearchCondition(memberType)
            Pair(condition, memberType)
        }
    }

    suspend fun loadRouteSearchPoiInput(): RouteSearchPoiInput {
        val poiInput = routeSearchConditionRepository.primaryRoute().dataSource.poiInput

        val memberType = memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
        // Members who are not free users always get the stored input unchanged.
        if (!memberType.isFreeUser()) {
            return poiInput
        }

        val searchMethod = uiStateRepository.primary().dataSource.getLastUsedRouteSearchMethod()
        // Example: a free user whose last method was TOTALNAVI keeps a CurrentLocation departure.
        // With any other method the same departure is cleared, and a departure other than
        // CurrentLocation is always kept.
        if (searchMethod == RouteSearchMethod.TOTALNAVI || poiInput.departure != RoutePoi.CurrentLocation) {
            return poiInput
        }

        //出発地が「現在地」の場合のみ出発地を空に変更
        return poiInput.copy(
            departure = RoutePoi.Empty
        )
    }

    suspend fun saveGoHomeRouteSearchCondition(condition: GoHomeRouteSearchCondition) {
        withContext(dispatcher) {
            goHomeRouteSearchConditionRepository.secondTraffic().dispatch(condition)
        }
    }

    suspend fun saveGoHomeRouteSearchConditionIfNotSet(condition: GoHomeRouteSearchCondition) {
        withContext(dispatcher) {
            // Null from firstTraffic means no go-home condition has been saved yet, the same test
            // isGoHomeRouteSearchConditionStored uses.
            val hasNotBeenSet = goHomeRouteSearchConditionRepository.firstTraffic().dataSource.isAvailable() == null
            if (hasNotBeenSet) {
                saveGoHomeRouteSearchCondition(condition)
            }
        }
    }

    suspend fun saveIsDisplayPickupRouteOnTop(displayOnTop: Boolean) {
        withContext(dispatcher) {
            routeSearchConditionRepository.secondaryRoute().updateFlag(displayOnTop)
        }
    }

    /**
     * Like the other save methods, this writes through secondaryRoute on the dispatcher, and those
     * changes are what the stored condition flow reports to the stream.
     */
    suspend fun saveRouteSearchCondition(condition: RouteSearchCondition) {
        withContext(dispatcher) {
            routeSearchConditionRepository.secondaryRoute().saveRouteSearchCondition(condition)
        }
    }

    suspend fun saveRouteSearchPoiInput(poiInput: RouteSearchPoiInput) {
        withContext(dispatcher) {
            routeSearchConditionRepository.secondaryRoute().savePoiInput(poiInput)
        }
    }

    // 保存済み条件の変更ごとに、現在の会員種別で探索条件を作り直して流す
    private class RouteSearchConditionFlow(
        private val conditionFlow: Flow<RouteSearchCondition>,
        private val routeSearchConditionExecutor: RouteSearchExecutor
    ) : Flow<RouteSearchCondition> {
        override suspend fun collect(collector: FlowCollector<RouteSearchCondition>) {
            // Each collect starts a new collection of the stored flow, with the downstream
            // collector wrapped so that every stored change turns into a rebuilt condition.
            conditionFlow.collect(RouteSearchConditionEmitter(collector, routeSearchConditionExecutor))
        }

        private class RouteSearchConditionEmitter(
            private val collector: FlowCollector<RouteSearchCondition>,
            private val routeSearchConditionExecutor: RouteSearchExecutor
        ) : FlowCollector<RouteSearchCondition> {
            /**
             * The emitted stored value itself is ignored. The condition is rebuilt from storage
             * with the member type read at that moment, so a change in member type alone, with no
             * stored change, triggers no emission.
             */
            override suspend fun emit(value: RouteSearchCondition) {
                val memberType = routeSearchConditionExecutor.memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
                val condition = routeSearchConditionExecutor.buildRouteSearchCondition(memberType)
                collector.emit(condition)
            }
        }
    }
}
