package app.auth5;

/**
 * Gives the local and the remote AuthStoreRepository under separate getters.
 */
public interface AuthRepositoryProviders {
    AuthStoreRepository getLocalRepository();
    AuthStoreRepository getRemoteRepository();
}
