package app.datasource.poi;

import Qe.C;

import com.lanretix.naviwalkplus.domainmodel.poi.weather.ForecastType;
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather;
import com.lanretix.naviwalkplus.infra.Items;

public interface WeatherApi {
    /**
     * The result nests Items<Weather> inside C, so callers unwrap two layers to reach the weather
     * list.
     */
    @Se.f("json/weather/aroundweather")
    Object getAroundWeather(@Se.t_2("lat") double lat,
                            @Se.t_2("lon") double lon,
                            @Se.t_2("forecast") ForecastType forecast,
                            Nd.d<? super C<Items<Weather>>> continuation
    );
}
