/*
 * Supplies two FreeWordSearchRepository instances, read via getFirst and getSecond.
 */
package app.navigation.model;

public interface FreeWordSearchRepositoryProvider {
    FreeWordSearchRepository getFirst();

    FreeWordSearchRepository getSecond();
}
