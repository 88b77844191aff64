package app.usecase;

/**
 * Provides two {@link PoiSearchHistoryUseCase} instances.
 */
public interface StateSource {
    /**
     * Callers pick the left or right use case by getter.
     */
    PoiSearchHistoryUseCase getLeft();
    PoiSearchHistoryUseCase getRight();
}
