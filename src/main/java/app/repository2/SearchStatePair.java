/*
 * Supplies a primary and a secondary MyPoiRepository.
 */
package app.repository2;

public interface SearchStatePair {
    MyPoiRepository primarySearch();
    MyPoiRepository secondarySearch();
}
