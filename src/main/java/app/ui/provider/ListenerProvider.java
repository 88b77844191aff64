/*
 * Interface exposing two UriRequestRepository instances, a primary and a secondary one.
 */
package app.ui.provider;

public interface ListenerProvider {
    UriRequestRepository getPrimaryListener();

    UriRequestRepository getSecondaryListener();
}
