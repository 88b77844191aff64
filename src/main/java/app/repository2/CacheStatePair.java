/*
 * Supplies a primary and a secondary PoiSelectPoiHistoryRepository.
 */
package app.repository2;

public interface CacheStatePair {
    PoiSelectPoiHistoryRepository primaryCache();
    PoiSelectPoiHistoryRepository secondaryCache();
}
