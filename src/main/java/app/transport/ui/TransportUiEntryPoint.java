package app.transport.ui;

/**
 * Hilt entry point of the transport screens' fragment component. It declares no injection method.
 */
public interface TransportUiEntryPoint {
}
