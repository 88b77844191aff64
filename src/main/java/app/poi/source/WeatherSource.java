/*
 * Declares one suspend-style call that fetches Weather for a coordinate and a forecast type. The
 * result comes back wrapped in ApiResult through the trailing Continuation.
 */
package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType;
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather;
import kotlin.coroutines.Continuation;

public interface WeatherSource {
    /**
     * 天気情報を取得する
     *
     * @param location     位置
     * @param forecastType 予報種別
     * @return API結果を含む結果
     */
    Object fetchWeather(Coordinate location, ForecastType forecastType, Continuation<? super ApiResult<Weather>> cont);
}
