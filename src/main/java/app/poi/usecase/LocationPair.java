package app.poi.usecase;

public interface LocationPair {
    /**
     * Exposes two AroundPoiUseCase values, primary and secondary, with no rule linking them.
     */
    AroundPoiUseCase primary();

    AroundPoiUseCase secondary();
}
