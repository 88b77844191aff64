/*
 * Supplies a primary and a secondary PoiSearchFreeWordHistoryRepository.
 */
package app.repository2;

public interface TransitStatePair {
    PoiSearchFreeWordHistoryRepository primaryTransit();
    PoiSearchFreeWordHistoryRepository secondaryTransit();
}
