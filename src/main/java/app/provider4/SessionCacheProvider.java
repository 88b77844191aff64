/*
 * Contract exposing a primary and a secondary Cache.
 */
package app.provider4;

public interface SessionCacheProvider
{
    public Cache getPrimaryCache();

    public Cache getSecondaryCache();
}
