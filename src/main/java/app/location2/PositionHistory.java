/*
 * Shared store for sensor history: a fix-time base, two 20-slot ring buffers of GPS and network
 * records, the latest speed and a satellite reading. The add and reset methods are synchronized on
 * the instance, the same monitor LocationHandler locks while reading and resetting, so writers and
 * that reader never interleave.
 */
package app.location2;

import androidx.annotation.NonNull;

import app.sensor.GpsRecord;
import app.sensor2.NetworkRecord;
import app.sensor3.SensorReading;

import java.util.Date;

public final class PositionHistory {

    /**
     * fixTime and baseTime work as a pair: fixTime is the last positive fix time, and baseTime is
     * the wall clock when it was stored.
     */
    public long fixTime = 0;
    public long baseTime = 0;
    public final GpsRecord[] gpsRecords = new GpsRecord[20];
    /**
     * Index of the next slot to write; after a wrap it points at the oldest record.
     */
    public int gpsIndex = 0;
    public final NetworkRecord[] networkRecords = new NetworkRecord[20];
    public int networkIndex = 0;
    public float speed = 1.1754944E-38f;
    public SensorReading satelliteInfo = null;

    public PositionHistory() {
        new Date(System.currentTimeMillis());
        resetGpsRecords();
        resetNetworkRecords();
    }

    // Projects the last fix time forward by the time elapsed since it was recorded.
    public final long getElapsedTime() {
        // Example: with fixTime 1000, stored when the clock read 5000, a call at 5300 returns
        // (5300 - 5000) + 1000 = 1300. A fixTime of 0 returns the current time.
        long currentTimeMillis = System.currentTimeMillis();
        long fix = this.fixTime;
        return fix != 0 ? (currentTimeMillis - this.baseTime) + fix : currentTimeMillis;
    }

    // Fills the ring buffer with placeholder records (1.0f marks an empty slot).
    public final synchronized void resetGpsRecords() {
        // Twenty adds cycle through every slot once, whatever gpsIndex was, and each placeholder
        // gets a fresh elapsed-time timestamp. The index then restarts at 0.
        for (int i = 0; i < 20; i++) {
            addGpsRecord(new GpsRecord(0L, 1.0f, 1.0f, 1.0f));
        }
        this.gpsIndex = 0;
    }

    public final synchronized void resetNetworkRecords() {
        for (int i = 0; i < 20; i++) {
            addNetworkRecord(new NetworkRecord(0L, 1.0f, 1.0f, 1.0f));
        }
        this.networkIndex = 0;
    }

    public final synchronized void addGpsRecord(@NonNull GpsRecord gpsRecord) {
        // Stores the result of clone() rather than the caller's object, and replaces its timestamp
        // with getElapsedTime, so any timestamp the caller set is discarded.
        this.gpsRecords[this.gpsIndex] = gpsRecord.clone();
        this.gpsRecords[this.gpsIndex].timestamp = getElapsedTime();
        // Wraps from 19 to 0, so once all 20 slots are filled the oldest record is overwritten.
        int i = this.gpsIndex + 1;
        this.gpsIndex = i;
        if (i >= 20) {
            this.gpsIndex = 0;
        }
    }

    public final synchronized void addNetworkRecord(@NonNull NetworkRecord networkRecord) {
        // Same ring-buffer write as addGpsRecord, for network records.
        this.networkRecords[this.networkIndex] = networkRecord.clone();
        this.networkRecords[this.networkIndex].timestamp = getElapsedTime();
        int i = this.networkIndex + 1;
        this.networkIndex = i;
        if (i >= 20) {
            this.networkIndex = 0;
        }
    }
}
