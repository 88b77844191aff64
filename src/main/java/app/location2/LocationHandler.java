/*
 * Handles messages with what == 0 that carry a location request and a CSV prefix. It either pushes
 * positioning data into the PositioningHolder or assembles a full sensor-log entry for the
 * holder's listener. With no location source it reports the initial location, if one is set. In
 * NONE mode it reports the incoming location. Otherwise it stamps the fix time into
 * PositionHistory, drains the GPS and network ring buffers oldest first, adds a satellite line and
 * the current speed, and passes everything to onSensorLog. Each read of PositionHistory holds the
 * same monitor that its synchronized methods take, so records are not changed mid-read.
 */
package app.location2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.location3.LocationRequest2;
import app.sensor.GpsRecord;
import app.sensor2.NetworkRecord;
import app.sensor3.SensorReading;
import app.ui.callbacks.VectorPathHelper;
import app.util.device.Logger2;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningHolder;

import location.LocationRecord;

public class LocationHandler extends Handler {
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Other message codes are ignored after the base Handler call.
        if (message.what != 0) {
            return;
        }
        LocationRequest2 locationRequest2 = (LocationRequest2) message.getData().getParcelable("location");
        String csv = message.getData().getString("csv");
        // Sized to the 20-slot ring buffers so every stored record fits; the counts passed on tell
        // the listener how many leading entries are filled.
        String[] gpsLines = new String[20];
        String[] networkLines = new String[20];
        // The handler must be a PositioningHolder.UpdateHandler; any other subclass makes this
        // cast throw ClassCastException.
        PositioningHolder.UpdateHandler updateHandler = (PositioningHolder.UpdateHandler) this;
        PositioningHolder positioningHolder = updateHandler.holder;
        // Without a location source, the only output is a stationary record at initLocation, with
        // direction 0, map matching off and the stop flag set. With no initLocation, nothing
        // happens.
        if (positioningHolder.locationSource == null) {
            if (positioningHolder.initLocation != null) {
                Logger2.debug("PosMgr", "update createFakePositioningData(mInitLocation)");
                NTGeoLocation nTGeoLocation = updateHandler.holder.initLocation;
                LocationRecord locationRecord = new LocationRecord(nTGeoLocation);
                NTPositioningData initData = new NTPositioningData();
                initData.setPosition(locationRecord.location.getLatitudeMillSec(), locationRecord.location.getLongitudeMillSec());
                initData.setOrgGpsData(locationRecord);
                initData.setDirection(0);
                initData.setMapMatchEnabled(false);
                initData.setStopFlg(true);
                updateHandler.holder.updatePositioningData(initData);
            }
            return;
        }
        // In NONE mode the incoming location is forwarded if NTLocationUtil accepts it, and no
        // sensor log is built.
        if (PositioningHolder.Mode.NONE == positioningHolder.getMode()) {
            if (NTLocationUtil.isEnableLocation(locationRequest2.location)) {
                Logger2.debug("PosMgr", "update createFakePositioningData(gpsData)");
                LocationRecord copy;
                if (locationRequest2 instanceof LocationRecord) {
                    LocationRecord source = (LocationRecord) locationRequest2;
                    // The copy starts from defaults and then takes the source's fields. Vertical
                    // accuracy, speed and bearing are not copied and stay -1.
                    copy = new LocationRecord(0);
                    copy.provider = null;
                    copy.accuracyLevel = 0;
                    copy.accuracy = -1.0f;
                    copy.verticalAccuracy = -1.0f;
                    copy.speed = -1.0f;
                    copy.bearing = -1.0f;
                    copy.location = source.location;
                    copy.provider = source.provider;
                    copy.expiresAt = source.expiresAt;
                    copy.accuracyLevel = source.accuracyLevel;
                    copy.accuracy = source.accuracy;
                    copy.maxDuration = source.maxDuration;
                    copy.accuracyThreshold = source.accuracyThreshold;
                    copy.distanceThreshold = source.distanceThreshold;
                } else {
                    copy = new LocationRecord(locationRequest2);
                }
                NTPositioningData gpsData = new NTPositioningData();
                gpsData.setPosition(copy.location.getLatitudeMillSec(), copy.location.getLongitudeMillSec());
                gpsData.setOrgGpsData(copy);
                updateHandler.holder.updatePositioningData(gpsData);
            }
            return;
        }
        // With no listener, sensor-log assembly is skipped and the ring buffers are neither read
        // nor reset.
        if (updateHandler.holder.positioningListener == null) {
            return;
        }
        PositionHistory positionHistory = updateHandler.holder.history;
        long j = locationRequest2.expiresAt;
        synchronized (positionHistory) {
            // Only a positive fix time is kept; -1, 0 or negative values store 0, so
            // getElapsedTime falls back to the wall clock. baseTime marks when this happened, so
            // later records get fixTime plus the time elapsed since now.
            if (j != -1 && j > 0) {
                positionHistory.fixTime = j;
            } else {
                positionHistory.fixTime = 0L;
            }
            positionHistory.baseTime = System.currentTimeMillis();
        }
        PositionHistory gpsHistory = updateHandler.holder.history;
        int gpsCount;
        synchronized (gpsHistory) {
            // gpsIndex is the next slot to write, and after wrap-around that slot holds the oldest
            // record, so the walk runs oldest to newest. For example, gpsIndex 7 reads slots 7 to
            // 19, then 0 to 6.
            int index = gpsHistory.gpsIndex;
            gpsCount = 0;
            for (int n = 0; n < 20; n++) {
                if (index >= 20) {
                    index = 0;
                }
                GpsRecord gpsRecord = gpsHistory.gpsRecords[index];
                // Slots still holding the 1.0f placeholder are skipped
                if (gpsRecord.latitude != 1.0f && gpsRecord.longitude != 1.0f && gpsRecord.accuracy != 1.0f) {
                    // Any one of the three fields equal to 1.0 excludes the record, so a real fix
                    // with accuracy exactly 1.0 is also skipped.
                    gpsLines[gpsCount] = LocationFormatter.formatGps(gpsRecord);
                    gpsCount++;
                }
                index++;
            }
            // Resetting inside the same lock means each stored record is reported once, and no
            // record can be added between the read and the reset.
            gpsHistory.resetGpsRecords();
        }
        PositionHistory networkHistory = updateHandler.holder.history;
        int networkCount;
        synchronized (networkHistory) {
            // Same oldest-first walk over the network buffer.
            int index = networkHistory.networkIndex;
            networkCount = 0;
            for (int n = 0; n < 20; n++) {
                if (index >= 20) {
                    index = 0;
                }
                NetworkRecord networkRecord = networkHistory.networkRecords[index];
                if (networkRecord.latitude != 1.0f && networkRecord.longitude != 1.0f && networkRecord.accuracy != 1.0f) {
                    networkLines[networkCount] = LocationFormatter.formatNetwork(networkRecord);
                    networkCount++;
                }
                index++;
            }
            networkHistory.resetNetworkRecords();
        }
        String satelliteLine = null;
        PositionHistory satelliteHistory = updateHandler.holder.history;
        synchronized (satelliteHistory) {
            SensorReading satelliteInfo = satelliteHistory.satelliteInfo;
            if (satelliteInfo != null) {
                // The satellite line carries the fixed fields 0,7,1, then the heading.
                // satelliteLines always has length 1, and satelliteCount says whether that entry
                // is filled.
                satelliteLine = LocationFormatter.formatTimestamp(satelliteInfo.timestamp) + "0,7,1," + satelliteInfo.getHeading();
            }
        }
        String[] satelliteLines = {satelliteLine};
        int satelliteCount = satelliteLines[0] != null ? 1 : 0;
        // The CSV prefix from the message is extended with the latest speed, which holds
        // PositionHistory's initial value until something writes it.
        StringBuilder newBuilder = VectorPathHelper.newBuilder(csv);
        PositionHistory speedHistory = updateHandler.holder.history;
        float speed;
        synchronized (speedHistory) {
            speed = speedHistory.speed;
        }
        String csvLine = newBuilder.append(speed).toString();
        updateHandler.holder.positioningListener.onSensorLog(locationRequest2, csvLine, gpsLines, gpsCount, networkLines, networkCount, satelliteLines, satelliteCount);
    }

    /**
     * Messages are handled on the thread of the given looper.
     */
    public LocationHandler(Looper looper) {
        super(looper);
    }
}
