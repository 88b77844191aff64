package app.poi.usecase;

/**
 * Exposes two WeatherUseCase values, primary and secondary, with no rule linking them.
 */
public interface AroundWeatherPair {
    WeatherUseCase primary();

    WeatherUseCase secondary();
}
