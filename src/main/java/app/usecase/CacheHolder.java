package app.usecase;

/**
 * Exposes a {@link MapOverlayCleaner}.
 */
public interface CacheHolder {
    /**
     * Single accessor for the shared MapOverlayCleaner.
     */
    MapOverlayCleaner getCache();
}
