/*
 * Supplies two AutoCompleteRepository instances, exposed as first and second.
 */
package app.navigation.model;

public interface AutoCompleteRepositoryProvider {
    AutoCompleteRepository getFirst();

    AutoCompleteRepository getSecond();
}
