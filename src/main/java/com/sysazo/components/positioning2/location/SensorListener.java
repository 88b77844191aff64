/*
 * Callback contract for location and sensor updates: status changes, each data snapshot with its
 * location and satellite list, and stopping.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;

import java.util.List;

import gnss.SatelliteInfo;

public interface SensorListener {

    void onStatusChanged(int subProviderMask, boolean fullFix) ;

    void onSensorData(long timestamp, Location location, List<SatelliteInfo> fixes, NTSensorData data);

    void onStopped();

}
