/*
 * Supplies the current DeviceDataRepository through currentEvents.
 */
package app.repository2;

public interface MapEventSource {
    DeviceDataRepository currentEvents();
}
