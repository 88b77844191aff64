package app.usecase;

/**
 * Supplies PoiSearchHistoryUseCase instances through self and instance.
 */
public interface PoiSearchHistoryUseCaseProvider {
    PoiSearchHistoryUseCase self();

    PoiSearchHistoryUseCase instance();
}
