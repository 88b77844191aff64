/*
 * Fetches weather around a coordinate from WeatherSource and emits daily forecasts on dailyFlow
 * and weekly ones on weeklyFlow, keeping the two apart. getFirst and getSecond both return this
 * instance.
 */
package app.navigation.model

import app.activity.ApiResult
import app.poi.source.WeatherSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType
import kotlinx.coroutines.flow.MutableSharedFlow

class WeatherRepository(
    private val dataSource: WeatherSource,
) : WeatherRepositoryProvider {
    /**
     * Neither flow replays, so a result emitted while nothing collects is dropped, and emit waits
     * for current collectors.
     */
    val dailyFlow = MutableSharedFlow<ApiResult<*>>()
    val weeklyFlow = MutableSharedFlow<ApiResult<*>>()

    override fun getFirst(): WeatherRepository = this

    override fun getSecond(): WeatherRepository = this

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
