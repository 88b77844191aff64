/*
 * Supplies a primary and a secondary RouteHistoryRepository.
 */
package app.repository2;

public interface GeoStatePair {
    RouteHistoryRepository primaryGeo();
    RouteHistoryRepository secondaryGeo();
}
