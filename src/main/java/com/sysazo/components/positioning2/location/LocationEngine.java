package com.sysazo.components.positioning2.location;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 測位エンジン. Owns the positioning thread and its PositioningHandler, the sensor location
 * provider and the log provider that can replace it.
 */
public final class LocationEngine {

    /**
     * Shared by the route matcher (ViaSpotChecker) and everything that reads its match state.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 測位の状態. Copied into the next positioning result and reported to the RequestListener.
     */
    public enum LocationStatus {
        NONE,
        CHANGE_ROAD_DISABLE,
        CHANGE_ROAD_PROCESSING,
        CHANGE_ROAD_NOT_FOUND,
        GPS_ERROR,
        FAILED_MFORMAT_REQUEST,
        SUSPEND_MFORMAT_REQUEST,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NO_MEM,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_IOERR,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_CORRUPT,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NOTFOUND,
        FAILED_SAVE_MFORMAT_CACHE_REASON_SQLITE_FULL,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_CANTOPEN,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NOTADB,
        FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_UNKNOWN
    }

    /**
     * M-Formatキャッシュへの要求結果
     */
    public enum RequestResult {
        SUCCESS,
        FILE_ERROR,
        ERROR
    }

    /**
     * 測位結果とエラーの通知先
     */
    public interface RequestListener {
        void onPositioningResult(NTPositioningResult result);

        void onPositioningError(LocationStatus status, String message);
    }

    /**
     * M-Formatキャッシュのサイズ変更要求 (message 21). onComplete is called once the cache
     * has answered.
     */
    public interface MFormatRequest {
        void onComplete();
    }

    /**
     * 測位設定. Written on the caller's thread and read by the handler when it positions.
     */
    public static final class PositioningSettings {
        public final Handler handler;
        public final NTDatum mDatum;
        public TransportMode mTransportMode;
        public boolean mMapMatchEnabled;
        public boolean mMFormatAutoUpdate;
        public boolean mExpressExcluded;
        public boolean mGeneralExcluded;
        public boolean mCarOnlyLinkExcluded;

        public PositioningSettings(@NonNull Handler handler, NTDatum datum) {
            this.handler = handler;
            this.mDatum = datum;
        }
    }

    public final LocationProvider locationProvider;
    public final LogLocationProvider logProvider;
    /**
     * True while the location provider delivers updates.
     */
    public boolean updating;
    public final Looper workLooper;
    public final PositioningHandler handler;
    public boolean expressExcluded;
    public boolean generalExcluded;
    public boolean carOnlyLinkExcluded;

    public LocationEngine(@NonNull LocationProvider locationProvider, NTDatum datum) {
        final HandlerThread thread = new HandlerThread("Positioning");
        thread.start();
        this.workLooper = thread.getLooper();
        this.handler = new PositioningHandler(workLooper, datum);
        this.locationProvider = locationProvider;
        this.logProvider = new LogLocationProvider();
    }
}
