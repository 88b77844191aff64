/*
 * Supplies two HomeOfficeRepository instances, one through each getter.
 */
package app.navigation.model;

public interface HomeOfficeRepositoryProvider {
    HomeOfficeRepository getFirst();

    HomeOfficeRepository getSecond();
}
