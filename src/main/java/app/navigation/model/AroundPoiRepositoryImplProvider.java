/*
 * Supplies a pair of AroundPoiRepositoryImpl instances through getFirst and getSecond.
 */
package app.navigation.model;

public interface AroundPoiRepositoryImplProvider {
    AroundPoiRepositoryImpl getFirst();

    AroundPoiRepositoryImpl getSecond();
}
