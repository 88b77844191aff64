/*
 * Supplies two WeatherRepository instances, exposed as first and second.
 */
package app.navigation.model;

public interface WeatherRepositoryProvider {
    WeatherRepository getFirst();

    WeatherRepository getSecond();
}
