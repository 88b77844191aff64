/*
 * Fetches a weather forecast for a coordinate and forecast type and reduces it to a single
 * Weather. ApiCall.callMapped runs the API call and maps the body through ResponseMapper(0) into a
 * list. The result is then narrowed to the list's first entry.
 */
package app.datasource.poi

import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import app.mapper.ApiCall
import app.mapper.ResponseMapper
import app.poi.source.WeatherSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather

class WeatherRemoteSource(
        private val api: WeatherApi
) : WeatherSource {
    /**
     * 天気予報を取得する
     */
    override suspend fun fetchWeather(
            coordinate: Coordinate,
            type: ForecastType
    ): ApiResult<Weather> {
        return ApiCall.callMapped(
                caller = {
                    api.getAroundWeather(
                            coordinate.lat,
                            coordinate.lon,
                            type
                    )
                },
                mapper = {
                    @Suppress("UNCHECKED_CAST")
                    (ResponseMapper(0)(it) as List<Weather>?)
                }
        ).run {
            // Only the first Weather is kept, along with the original callTag. An empty list
            // becomes an ErrorResult with a "mapData is null" exception and a null call tag. An
            // upstream ErrorResult is passed through unchanged.
            when (this) {
                is SuccessResult -> {
                    data.firstOrNull()?.let {
                        SuccessResult(data = it, callTag = callTag)
                    } ?: ErrorResult(Exception("mapData is null"), null)
                }
                is ErrorResult -> {
                    this
                }
            }
        }
    }
}
