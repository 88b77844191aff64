package app.usecase;

/**
 * Provides two {@link ImageSaveUseCase} instances.
 */
public interface PairSource {
    /**
     * Callers pick the head or tail use case by getter.
     */
    ImageSaveUseCase getHead();
    ImageSaveUseCase getTail();
}
