package app.usecase;

/**
 * Provides two {@link MemberStateUseCase} instances.
 */
public interface TwinSource {
    /**
     * Callers pick the primary or secondary use case by getter.
     */
    MemberStateUseCase getPrimary();
    MemberStateUseCase getSecondary();
}
