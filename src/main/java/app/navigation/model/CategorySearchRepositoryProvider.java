/*
 * Supplies a pair of CategorySearchRepository instances through two getters.
 */
package app.navigation.model;

public interface CategorySearchRepositoryProvider {
    CategorySearchRepository getFirst();

    CategorySearchRepository getSecond();
}
