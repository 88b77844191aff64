package app.usecase;

/**
 * Provides two {@link ShadeMapViewModel} instances.
 */
public interface RouteSource {
    /**
     * Callers pick the recent or pinned source by getter.
     */
    ShadeMapViewModel getRecentSource();
    ShadeMapViewModel getPinnedSource();
}
