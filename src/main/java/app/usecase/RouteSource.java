package app.usecase;

/**
 * Provides two {@link RouteHistoryUseCase} instances.
 */
public interface RouteSource {
    /**
     * Callers pick the recent or pinned source by getter.
     */
    RouteHistoryUseCase getRecentSource();
    RouteHistoryUseCase getPinnedSource();
}
