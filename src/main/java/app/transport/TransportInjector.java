package app.transport;

import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment;

/**
 * Injects the transport direction fragment's fields (its view model factory).
 */
public interface TransportInjector {
    void injectTransportDirectionFragment(TransportDirectionFragment fragment);
}
