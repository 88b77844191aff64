/*
 * Supplies a pair of PoiDetailRepository instances through getFirst and getSecond.
 */
package app.navigation.model;

public interface PoiDetailRepositoryProvider {
    PoiDetailRepository getFirst();

    PoiDetailRepository getSecond();
}
