package app.auth5;

/**
 * Gives the local and the remote HeaderRepository under separate getters.
 */
public interface AuthRepositoryProviders {
    HeaderRepository getLocalRepository();
    HeaderRepository getRemoteRepository();
}
