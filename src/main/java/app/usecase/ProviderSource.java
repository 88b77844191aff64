package app.usecase;

/**
 * Provides access to the {@link NotificationUseCase} instance.
 */
public interface ProviderSource {
    /**
     * Single accessor for the shared NotificationUseCase.
     */
    NotificationUseCase getProvider();
}
