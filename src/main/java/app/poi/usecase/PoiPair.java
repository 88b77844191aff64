package app.poi.usecase;

public interface PoiPair {
    /**
     * Exposes two NodeSearchUseCaseImpl values, primary and secondary, with no rule linking them.
     */
    NodeSearchUseCaseImpl primary();

    NodeSearchUseCaseImpl secondary();
}
