/*
 * Supplies a primary and a secondary PoiSelectMyPoiHistoryRepository.
 */
package app.repository2;

public interface WalkStatePair {
    PoiSelectMyPoiHistoryRepository primaryWalk();
    PoiSelectMyPoiHistoryRepository secondaryWalk();
}
