/*
 * Fetches daily and weekly weather around a coordinate and exposes both through one observed flow.
 * When no coordinate is given, it falls back to the current or last known position. fetch writes
 * through repository.second. observe combines the daily flow from repository.first with the weekly
 * flow from repository.second, and merges in location errors that fetch emits into resultFlow.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import app.map3.PositioningLocation
import app.navigation.model.WeatherRepositoryProvider
import app.positioning.PositioningSources
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 気象情報を提供するUseCase
 */
class WeatherUseCase(
    private val repository: WeatherRepositoryProvider,
    private val positioningOperator: PositioningSources,
    private val dispatcher: CoroutineDispatcher
) : AroundWeatherPair, WeatherFetcher {

    /**
     * Carries only location-lookup errors from fetch, and is created with no replay. An error
     * emitted while nothing collects observe is therefore lost.
     */
    private val resultFlow = MutableSharedFlow<ApiResult<Pair<Weather, Weather>>>()

    override fun primary() = this

    override fun secondary() = this

    /**
     * 周辺天気情報を取得する
     * 座標が無い場合は現在地または最終位置を使用する
     */
    override suspend fun fetch(coordinate: Coordinate?, useCurrentLocation: Boolean) {
        // A non-null coordinate skips the location lookup entirely, and useCurrentLocation is then
        // ignored.
        coordinate?.let {
            fetchAroundWeatherDayAndWeekInternal(it)
        } ?: kotlin.run {
            (if (useCurrentLocation) {
                // useCurrentLocation picks a fresh position fix; otherwise the last known position
                // is used.
                positioningOperator.primary.fetchCurrentLocation()
            } else {
                positioningOperator.primary.fetchLastLocation()
            }).let {
                when (it) {
                    is SuccessResult -> {
                        fetchAroundWeatherDayAndWeekInternal(it.data.coordinate)
                    }

                    is ErrorResult -> {
                        // With no position, no weather request is made; the location error reaches
                        // observers through observe's merge instead.
                        resultFlow.emit(it)
                    }
                }
            }
        }
    }

    // 日毎と週毎の天気を並行して取得し、両方の完了を待つ
    private suspend fun fetchAroundWeatherDayAndWeekInternal(coordinate: Coordinate) {
        withContext(dispatcher) {
            // Both launches are children of withContext's scope. They run concurrently, and a
            // failure in one cancels the other.
            val fetchDailyJob = launch {
                repository.second.fetchAroundWeatherDaily(coordinate)
            }
            val fetchWeeklyJob = launch {
                repository.second.fetchAroundWeatherWeekly(coordinate)
            }
            fetchDailyJob.join()
            fetchWeeklyJob.join()
        }
    }

    /**
     * 天気情報と位置取得エラーを監視する
     */
    fun observe(): Flow<ApiResult<Pair<Weather, Weather>>> =
        repository.first.dailyFlow.asSharedFlow().let { dailyFlow ->
            merge(
                // Both successes give (daily, weekly); otherwise the daily error, else the weekly result.
                dailyFlow.combine(repository.second.weeklyFlow.asSharedFlow()) { daily, weekly ->
                    if (daily is SuccessResult && weekly is SuccessResult) {
                        // combine emits only after both flows have emitted at least once. After
                        // that, each new value from either flow is paired with the latest value of
                        // the other.
                        SuccessResult(daily.data as Weather to weekly.data as Weather, null)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        ((daily as? ErrorResult) ?: weekly) as ApiResult<Pair<Weather, Weather>>
                    }
                },
                resultFlow.asSharedFlow()
            )
        }
}
