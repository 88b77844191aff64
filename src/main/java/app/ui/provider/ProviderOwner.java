/*
 * Interface for objects that expose a UriBuilderRepository through getProvider.
 */
package app.ui.provider;

public interface ProviderOwner {
    UriBuilderRepository getProvider();
}
