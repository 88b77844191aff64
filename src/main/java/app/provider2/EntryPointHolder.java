/*
 * Exposes a RepositoryDelegate entry point to code that holds this interface.
 */
package app.provider2;

public interface EntryPointHolder {
    RepositoryDelegate getEntryPoint();
}
