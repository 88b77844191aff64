/*
 * Supplies two AddressSearchRepositoryImpl instances, one through each getter.
 */
package app.navigation.model;

public interface AddressSearchRepositoryImplProvider {
    AddressSearchRepositoryImpl getFirst();

    AddressSearchRepositoryImpl getSecond();
}
