/*
 * One Retrofit suspend call for weather around a point. lat and lon are always sent, and the
 * ForecastType value becomes the forecast query string through Retrofit's string conversion; the
 * response is a list of Weather items.
 */
package app.datasource.poi;

import retrofit2.Response;

import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType;
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather;
import com.lanretix.naviwalkplus.infra.Items;

public interface WeatherApi {
    @retrofit2.http.GET("json/weather/aroundweather")
    Object getAroundWeather(@retrofit2.http.Query("lat") double lat,
                            @retrofit2.http.Query("lon") double lon,
                            @retrofit2.http.Query("forecast") ForecastType forecast,
                            kotlin.coroutines.Continuation<? super Response<Items<Weather>>> continuation
    );
}
