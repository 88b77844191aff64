package com.sysazo.components.positioning2.location;

import android.location.Location;

import java.util.List;

import tracking.LocationFix;

/**
 * Callbacks for sensor and location updates. NO_OP_LISTENER implements all three as empty.
 */
public interface SensorListener {

    void onStatusChanged(int subProviderMask, boolean fullFix) ;

    void onSensorData(long timestamp, Location location, List<LocationFix> fixes, NTSensorData data);

    void onStopped();

}
