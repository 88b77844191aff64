package app.navigation.model

import app.activity.ApiResult
import app.poi.source.WeatherSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType
import kotlinx.coroutines.flow.MutableSharedFlow

class WeatherRepository(
    private val dataSource: WeatherSource,
) : WeatherRepositoryType {
    /**
     * Daily and weekly results use separate flows so they never mix. Neither replays, so results
     * emitted with no collector are lost.
     */
    private val dailyFlow = MutableSharedFlow<ApiResult<*>>()
    private val weeklyFlow = MutableSharedFlow<ApiResult<*>>()

    override fun inputs(): WeatherRepository = this

    override fun outputs(): WeatherRepository = this

    /**
     * Suspends until every current collector has received the result.
     */
    suspend fun fetchAroundWeatherDaily(coordinate: Coordinate) {
        dailyFlow.emit(
            dataSource.fetchWeather(coordinate, ForecastType.DAILY)
        )
    }

    suspend fun fetchAroundWeatherWeekly(coordinate: Coordinate) {
        weeklyFlow.emit(
            dataSource.fetchWeather(coordinate, ForecastType.WEEKLY)
        )
    }
}
