/*
 * Starts location updates on a dedicated handler thread and watches them with two timers: a
 * 1.1-second expiry tick that calls the sink's onStarted when restartOnTimeout is set, and a
 * 60-second restart that removes updates, calls onRestart and requests them again. Subclasses
 * supply startUpdates, while removeUpdate tears down GnssLocationRequester listeners directly.
 * lock serializes starts and timer changes, and rwLock guards the stored sink that the timer
 * thread reads.
 */
package app.location3;

import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.device.Logger2;
import location.GnssLocationRequester;
import location.LocationSink;

import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 位置情報監視マネージャ。
 *
 */
public abstract class LocationRequester {

    private static final int MSG_UPDATES_EXPIRED_TIMEOUT = 16;
    private static final int MSG_UPDATES_RESTART_TIMEOUT = 32;

    /**
     * Milliseconds: the expiry tick fires every 1.1 seconds and the restart after 60 seconds.
     */
    private static final long DEFAULT_NORMAL_TIMEOUT_DURATION = 1100;
    private static final long DEFAULT_NORMAL_RESTART_TIMEOUT_DURATION = 60000;

    /**
     * Guards only the request field, so getRequest can read it without taking lock.
     */
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * Reentrant, so requestUpdate can call startTimeoutTimer while it already holds this lock.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public LocationSink request;
    public Looper looper;
    public Handler handler;

    /**
     * The only constructor sets this to true, so every restart removes updates and requests them
     * again.
     */
    public final boolean autoRestart;

    public boolean forceRestart = false;
    public boolean restartOnTimeout = true;

    public LocationRequester() {
        autoRestart = true;

        // Timer messages run on this thread, and its looper is the one requestUpdate passes to
        // startUpdates.
        HandlerThread thread = new HandlerThread("ntlocation_timeout_thread");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new Handler(looper, new TimeoutCallback());
    }

    /**
     * Returns whether updates began; false makes requestUpdate call onStopped instead of storing
     * the sink.
     */
    public abstract boolean startUpdates(@NonNull Looper looper);

    @Nullable
    public final LocationSink getRequest() {
        rwLock.readLock().lock();
        try {
            return request;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * The sink is stored before startTimeoutTimer, so the first timer tick finds it; a missing
     * looper counts as failure and leads to onStopped.
     */
    public final void requestUpdate(@NonNull LocationSink request) {
        lock.lock();
        try {
            boolean result = false;
            if (this.looper != null) {
                result = startUpdates(looper);
            }
            if (result) {
                rwLock.writeLock().lock();
                try {
                    this.request = request;
                } finally {
                    rwLock.writeLock().unlock();
                }
                startTimeoutTimer();
            } else {
                Logger2.log("NTLocationManager", "requestUpdate: error request update.");
                request.onStopped();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Requires this to be a GnssLocationRequester; its listeners are removed under its updateLock,
     * then the timers are cancelled and the stored sink is cleared.
     */
    public final void removeUpdate() {
        // 実装クラスが保持するリスナーを直接解除する
        GnssLocationRequester requester = (GnssLocationRequester) this;
        // With no provider, the timers and the stored sink are left untouched.
        if (requester.getLocationProvider() == null) {
            Logger2.log("NTLocationManager", "removeUpdate: error remove update.");
            return;
        }
        ReentrantReadWriteLock updateLock = requester.updateLock;
        updateLock.writeLock().lock();
        try {
            requester.cancelPendingRequests();
            requester.resetUpdateState();
            GnssLocationRequester.GnssStatusListener statusListener = requester.gnssStatusListener;
            LocationManager locationManager = requester.locationManager;
            if (statusListener != null) {
                locationManager.unregisterGnssStatusCallback(statusListener);
                requester.gnssStatusListener = null;
            }
            locationManager.removeUpdates(requester.locationListener);
            requester.locationListener = null;
        } finally {
            updateLock.writeLock().unlock();
        }
        cancelTimeoutTimer();
        rwLock.writeLock().lock();
        try {
            request = null;
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * Each message is removed before it is sent, so calling this again restarts both countdowns
     * instead of queuing duplicates; without a handler nothing is scheduled.
     */
    public final void startTimeoutTimer() {
        lock.lock();
        try {
            if (handler == null) {
                Logger2.log("NTLocationManager", "startTimeoutTimer: not start timer.");
                return;
            }
            handler.removeMessages(MSG_UPDATES_EXPIRED_TIMEOUT);
            handler.sendMessageDelayed(
                    handler.obtainMessage(MSG_UPDATES_EXPIRED_TIMEOUT),
                    DEFAULT_NORMAL_TIMEOUT_DURATION);
            handler.removeMessages(MSG_UPDATES_RESTART_TIMEOUT);
            handler.sendMessageDelayed(
                    handler.obtainMessage(MSG_UPDATES_RESTART_TIMEOUT),
                    DEFAULT_NORMAL_RESTART_TIMEOUT_DURATION);
        } finally {
            lock.unlock();
        }
    }

    public final void cancelTimeoutTimer() {
        lock.lock();
        try {
            if (handler != null) {
                handler.removeMessages(MSG_UPDATES_EXPIRED_TIMEOUT);
                handler.removeMessages(MSG_UPDATES_RESTART_TIMEOUT);
            }
        } finally {
            lock.unlock();
        }
    }

    public final class TimeoutCallback implements Handler.Callback {

        @Override
        public final boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_UPDATES_EXPIRED_TIMEOUT:
                    expiredUpdateTimeout();
                    break;
                case MSG_UPDATES_RESTART_TIMEOUT:
                    restartUpdateTimeout();
                    break;
                default:
                    return false;
            }
            return true;
        }

        /**
         * Reschedules only itself, so the 60-second restart deadline still counts from the last
         * startTimeoutTimer call; when no sink is stored, the tick chain stops.
         */
        void expiredUpdateTimeout() {
            LocationSink request = getRequest();
            if (request == null) {
                return;
            }
            Logger2.log("NTLocationManager", "expiredUpdateTimeout: is calling");
            if (restartOnTimeout) {
                request.onStarted();
            }
            // 期限切れタイマーのみを再設定する
            lock.lock();
            try {
                if (handler != null) {
                    handler.removeMessages(MSG_UPDATES_EXPIRED_TIMEOUT);
                    handler.sendMessageDelayed(
                            handler.obtainMessage(MSG_UPDATES_EXPIRED_TIMEOUT),
                            DEFAULT_NORMAL_TIMEOUT_DURATION);
                }
            } finally {
                lock.unlock();
            }
        }

        /**
         * The monitor keeps restarts from overlapping. The sink is read before removeUpdate clears
         * it, and the finally block requests updates again even if onRestart throws, which
         * reschedules both timers.
         */
        void restartUpdateTimeout() {
            synchronized (LocationRequester.this) {
                LocationSink request = getRequest();
                if (request == null
                        || ((GnssLocationRequester) LocationRequester.this).getLocationProvider() == null) {
                    return;
                }
                Logger2.log("NTLocationManager", "restartUpdate: is calling");
                if (autoRestart) {
                    removeUpdate();
                }
                try {
                    request.onRestart(forceRestart);
                } finally {
                    if (autoRestart) {
                        requestUpdate(request);
                    }
                }
            }
        }

    }

}
