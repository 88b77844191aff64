/*
 * Write side of navigation state: sets the location sample, tracking mode, map status and
 * LocationAvailability2 value, and updates the loading value.
 */
package app.map.control;

import app.flow4.LocationAvailability2;
import app.map3.MapStatus;
import traffic.regulation.TrackingMode;
import map.geometry.LocationSample;

public interface NavigationStateWriter {
    void setListener(LocationSample locationSample);
    void setRouteSort(TrackingMode trackingMode);
    void setLocation(MapStatus mapStatus);
    void setLocationEnabled(boolean enabled);
    void hideLoading();
    void setFareDisplay(LocationAvailability2 locationAvailability);
    void clearError();
}
