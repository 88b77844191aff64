package app.poi.usecase;

/**
 * Two ItemStyle values; nothing here orders or compares them.
 */
public interface RouteDetailPair {
    ItemStyle primary();

    ItemStyle secondary();
}
