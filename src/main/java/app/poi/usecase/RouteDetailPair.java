package app.poi.usecase;

/**
 * Two MyPoiUseCase values; nothing here orders or compares them.
 */
public interface RouteDetailPair {
    MyPoiUseCase primary();

    MyPoiUseCase secondary();
}
