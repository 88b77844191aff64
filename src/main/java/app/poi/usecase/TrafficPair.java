package app.poi.usecase;

/**
 * Exposes two PoiDetailUseCaseImpl values, primary and secondary, with no rule linking them.
 */
public interface TrafficPair {
    PoiDetailUseCaseImpl primary();

    PoiDetailUseCaseImpl secondary();
}
