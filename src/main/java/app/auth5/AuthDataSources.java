/*
 * Exposes a local and a remote AuthRepository through separate getters.
 */
package app.auth5;

public interface AuthDataSources {
    AuthRepository getLocalStore();
    AuthRepository getRemoteStore();
}
