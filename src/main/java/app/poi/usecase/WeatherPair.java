package app.poi.usecase;

/**
 * Exposes two PoiSearchUseCase values, primary and secondary, with no rule linking them.
 */
public interface WeatherPair {
    PoiSearchUseCase primary();

    PoiSearchUseCase secondary();
}
