/*
 * Fetches step counts for this month and last month, each tagged with its own key. It pairs the
 * two successful results and sends them to the remote config and to analytics user properties. The
 * init block starts two coroutines on a supervised IO scope. One relays the default config's
 * exchange results into eventFlow. The other combines an adapter-wrapped stream with the
 * this-month-filtered stream. exchangeStepCount triggers the fetches, and observers read eventFlow
 * through observeNaviMileage.
 */
package app.flow2

import app.activity.ApiResult
import app.activity.Placeholder
import app.clock2.DateTimeProvider
import app.mileage.ConfigProvider
import app.mileage.ConfigSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import mileage.MonthlyStepCounts
import repository.analytics.AnalyticsEventRepository
import java.time.YearMonth

class NaviMileageUseCase(
    private val naviMileageRepository: app.mileage.ConfigProvider,
    private val stepCountRepository: ConfigSource,
    private val analyticsRepository: AnalyticsEventRepository,
    private val dateProvider: DateTimeProvider,
    private val ioDispatcher: CoroutineDispatcher
) : DualFlowSource {

    /**
     * This flow has no replay buffer, so anything emitted while no one collects observeNaviMileage
     * is lost.
     */
    private val eventFlow = MutableSharedFlow<ApiResult<String>>()

    override fun firstFlow() = this
    override fun secondFlow() = this

    /**
     * These keys are passed with each fetch and compared against ApiResult.callTag to tell the two
     * months' results apart.
     */
    val thisMonthKey = Placeholder()
    val lastMonthKey = Placeholder()

    init {
        // The SupervisorJob keeps a failure in one launched coroutine from cancelling the other.
        val addUserCoroutineScope = CoroutineScope(
            SupervisorJob() + ioDispatcher
        ) + CoroutineName("NaviMileageWorkerScope")

        // naviMileageRepository 결과를 eventFlow 로 전달
        addUserCoroutineScope.launch {
            val flow = naviMileageRepository.getDefaultConfig().exchangeResults.asSharedFlow()
            flow.collect {
                eventFlow.emit(it)
            }
        }

        // 걸음수 업데이트 결과 collect
        addUserCoroutineScope.launch {
            @Suppress("UNCHECKED_CAST")
            val monthlyResults = stepCountRepository.getPrimary().monthlyResults.asSharedFlow() as Flow<ApiResult<MonthlyStepCounts>>
            // This local eventFlow shadows the field, so the field is reached below through
            // this@NaviMileageUseCase.
            val eventFlow = FilteredEventFlow(monthlyResults, this@NaviMileageUseCase)
            @Suppress("UNCHECKED_CAST")
            val statusFlow = CollectAdapter(monthlyResults, this@NaviMileageUseCase, 0) as Flow<ApiResult<MonthlyStepCounts>>

            // combine waits until both streams have emitted once. After that, it runs again on
            // each new value from either side, paired with the latest value from the other. For
            // example, if this month's result arrives first, nothing happens until statusFlow
            // emits.
            statusFlow.combine(eventFlow) { monthlyStatus: ApiResult<MonthlyStepCounts>, thisMonthStepCount: ApiResult<MonthlyStepCounts> ->
                if (monthlyStatus is ApiResult.SuccessResult && thisMonthStepCount is ApiResult.SuccessResult){
                    val thisMonthData = thisMonthStepCount.data
                    val lastMonthData = monthlyStatus.data
                    naviMileageRepository.getRemoteConfig().exchangeStepCount(thisMonthData, lastMonthData)
                    // Each property value is the string form of the list that collectMonthlySteps
                    // builds.
                    analyticsRepository.asReporter().sendUserProperties(
                        mapOf(
                            "this" to thisMonthData.collectMonthlySteps().toString(),
                            "last" to lastMonthData.collectMonthlySteps().toString()
                        )
                    )
                }else{
                    this@NaviMileageUseCase.eventFlow.emit(ApiResult.ErrorResult(Exception(), null))
                }
            }.collect()
        }
    }

    /**
     * Example: step counts 100 and 250 for March give [100, 250, 3], with the month number
     * appended last.
     */
    private fun MonthlyStepCounts.collectMonthlySteps(): List<Int> {
        val collection = listOf(this.month.monthValue)
        return stepCounts.map { stepCount -> stepCount.stepCount } + collection
    }

    suspend fun exchangeStepCount() {
        // withContext returns only after both launched fetches finish, so the caller resumes once
        // both requests are done.
        withContext(ioDispatcher) {
            val currentMonth = YearMonth.from(dateProvider.now())
            // For example, if now falls in March, lastMonth is February. minusMonths crosses year
            // boundaries, so January yields the previous December.
            val lastMonth = YearMonth.from(dateProvider.now().minusMonths(1))
            // 이번 달, 지난달 걸음수 업데이트 요청
            launch { stepCountRepository.getSecondary().fetchMonthlyStepCount(currentMonth, thisMonthKey) }
            launch { stepCountRepository.getSecondary().fetchMonthlyStepCount(lastMonth, lastMonthKey) }
        }
    }

    fun observeNaviMileage(): Flow<ApiResult<String>> = eventFlow.asSharedFlow()
    /**
     * Unlike observeNaviMileage, this reads fetchResults from the default config directly, without
     * going through eventFlow.
     */
    fun observeSyncMessages(): Flow<ApiResult<String>> = naviMileageRepository.getDefaultConfig().fetchResults.asSharedFlow()
    /**
     * Delegates straight to the remote config, passing isFinaliseNeeded through unchanged.
     */
    suspend fun saveMileage(thisMonth: MonthlyStepCounts, lastMonth: MonthlyStepCounts, isFinaliseNeeded: Boolean) {
        naviMileageRepository.getRemoteConfig().fetchStepCountTop(thisMonth, lastMonth, isFinaliseNeeded)
    }
}
