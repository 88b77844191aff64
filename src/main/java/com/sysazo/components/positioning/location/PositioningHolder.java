package com.sysazo.components.positioning.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.config.Config;
import app.location2.LocationHandler;
import app.location2.LocationObserver;
import app.location2.PositionHistory;
import app.location3.LocationRequest2;
import app.location3.LocationRequester;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

import location.GpsFusionConfig;
import mapdata.MapDataLoader;
import mapdata.MfNavRecord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Old-style positioning engine: holds the native positioning, its two worker threads and the
 * listeners that receive each positioning result. The device side (location requester, map data
 * loader, nav record) is attached by whoever owns it; without a location source only the initial
 * location is published.
 */
public final class PositioningHolder implements LocationObserver {

    /** Whether map data comes from the network. */
    public enum NetworkMode {
        ONLINE,
        OFFLINE
    }

    /** Where fixes come from. */
    public enum SourceType {
        GPS
    }

    /** NONE: no native positioning, fixes are published without map matching. */
    public enum Mode {
        NONE,
        ONLINE,
        OFFLINE
    }

    /** Receives the sensor log lines built on each update. */
    public interface SensorLogListener {
        void onSensorLog(LocationRequest2 request, String csvLine, String[] gpsLines, int gpsCount,
                String[] networkLines, int networkCount, String[] satelliteLines, int satelliteCount);
    }

    /** Construction options. */
    public static final class Options {
        public Context context;
        public NetworkMode networkMode;
        public NTGeoLocation initLocation;
        public String cacheDir;
        public int cacheSize;
        public Config source;
        /** 1 Drive, 2 Walk, 3 Bicycle, 4 Bike. */
        public int travelMode;
        public NTDatum datum;
        public SourceType sourceType;
        public String learnDir;
    }

    /** Handles the update messages on the update thread; see LocationHandler. */
    public static final class UpdateHandler extends LocationHandler {
        public final PositioningHolder holder;

        public UpdateHandler(Looper looper, PositioningHolder holder) {
            super(looper);
            this.holder = holder;
        }
    }

    public Context context;
    public final List<PositioningDataListener> listeners = new CopyOnWriteArrayList<>();
    public NTNvPositioning positioning;
    public NTNvRouteMatch routeMatch;
    public LocationRequester locationRequester;
    public GpsFusionConfig fusionConfig;
    public MapDataLoader mapDataLoader;
    /** State of the map data download, guarded by stateLock; the loader sets 5 when a download fails. */
    public final Object stateLock = new Object();
    public int state;
    public MfNavRecord navRecord;
    public final HandlerThread updateThread;
    public final UpdateHandler updateHandler;
    public final HandlerThread positioningThread;
    public final Handler positioningHandler;
    /** Held while a result is handed out; release waits on it. */
    public final Object lock = new Object();
    public final PositionHistory history = new PositionHistory();
    public final NetworkMode networkMode;
    public final NTDatum datum;
    public final Config locationSource;
    public NTGeoLocation initLocation;
    public SensorLogListener positioningListener;
    public boolean vicsEnabled;
    public boolean matching;
    public boolean logging;
    public String logPath;
    public int travelMode;
    public boolean trafficEnabled;
    public boolean started;
    public boolean extraEnabled;
    public boolean trafficRunning;

    public PositioningHolder(Options options) {
        this.context = options.context;
        this.networkMode = options.networkMode;
        this.datum = options.datum;
        this.locationSource = options.source;
        this.initLocation = options.initLocation;
        this.travelMode = options.travelMode;
        this.positioning = new NTNvPositioning(this);
        this.updateThread = new HandlerThread("PosUpdate");
        this.updateThread.start();
        this.updateHandler = new UpdateHandler(updateThread.getLooper(), this);
        this.positioningThread = new HandlerThread("PosEngine");
        this.positioningThread.start();
        this.positioningHandler = new Handler(positioningThread.getLooper());
    }

    /** NONE while no native positioning is held. */
    public Mode getMode() {
        if (positioning == null) {
            return Mode.NONE;
        }
        return networkMode == NetworkMode.OFFLINE ? Mode.OFFLINE : Mode.ONLINE;
    }

    /** Starts updates: the update thread publishes the current state once. */
    public void start() {
        started = true;
        Message message = updateHandler.obtainMessage(0);
        message.setData(new Bundle());
        updateHandler.sendMessage(message);
        if (trafficEnabled && extraEnabled) {
            startTraffic();
        }
    }

    /** Stops updates; queued update messages are dropped. */
    public void stop() {
        started = false;
        updateHandler.removeMessages(0);
        stopTraffic();
    }

    public void startTraffic() {
        trafficRunning = true;
    }

    public void stopTraffic() {
        trafficRunning = false;
    }

    public void setExtraEnabled(boolean enabled) {
        extraEnabled = enabled;
    }

    /** Called by NTNvPositioning with each native result. */
    public void onPositioningDataUpdated(NTPositioningData data) {
        updatePositioningData(data);
    }

    /** Hands a result to every listener. */
    public void updatePositioningData(NTPositioningData data) {
        synchronized (lock) {
            for (PositioningDataListener listener : listeners) {
                listener.onPositioningData(data);
            }
        }
    }
}
