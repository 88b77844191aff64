/*
 * Contract exposing a primary and a secondary AppWidgetRepository.
 */
package app.zalvelix;

public interface TransportCacheProvider
{
    public AppWidgetRepository getPrimaryCache();

    public AppWidgetRepository getSecondaryCache();
}
