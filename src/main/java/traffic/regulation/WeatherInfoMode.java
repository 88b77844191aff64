package traffic.regulation;

/**
 * 天気情報の表示種別(天気マーク、気温、風向風速). NTWeatherInfoManager switches on the ordinal, so
 * the order is fixed.
 */
public enum WeatherInfoMode {
    WEATHER,
    TEMPERATURE,
    WIND_DIRECTION
}
