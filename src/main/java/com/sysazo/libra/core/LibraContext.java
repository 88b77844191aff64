/*
 * Wraps an Android Context and holds the guidance service's collaborators plus one shared
 * RouteSearchConfig, and nearly every public call first runs checkInitialized(). A fair read-write
 * lock separates release(), which takes the write lock to tear down each handler and reset the
 * config, from checks that only try the read lock and fail instead of waiting. Once release() sets
 * the destroyed flag, nothing in this class clears it, so every later checked getter or setter
 * throws InvalidStateException. Driver callbacks are posted to the main looper and look up the
 * notification driver only when they run.
 */
package com.sysazo.libra.core;

import route.guidance.RequestQueue;
import route.guidance.RouteGuidanceTask;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.error.InvalidStateException;

import app.guidance.AudioFocusController;
import app.guidance.RouteSearchMode;
import app.guidance.GuidanceRouteController;
import app.guidance.ListenerRegistration;
import app.guidance.LibraStateManager;
import app.guidance.LocationSessionBase;
import app.guidance.NaviGuidanceController;
import app.guidance.NavigationServiceController;
import app.guidance.NotificationDriver;
import app.guidance.PositioningSimulatorBase;
import app.guidance.RouteSearchConfig;
import app.guidance.FlagSettingProvider;

import voice.VoicePlaybackRequestQueue;

import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.search.OnlineRouteSearch;
import com.sysazo.components.texttospeech.TtsSynthesizer;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LibraContext extends ContextWrapper {
    // インスタンス ////////////////////////////////////////////////////////////////////////////////

    private final RouteSearchConfig mResources;

    /**
     * Fair ordering matters only for blocking acquisitions; within this class the read side is
     * taken with tryLock() alone, so release() is the only caller that ever waits on this lock.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);
    /**
     * Bound to the main looper, so DriverNotifier callbacks run on the UI thread whichever thread
     * posts them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private NotificationDriver mNotificationDriver;
    
    private ListenerRegistration mOBD2Handler;
    private NavigationServiceController mGpsLogHandler;
    
    private LocationSessionBase mPositioningHandler;
    private GuidanceRouteController mRouteSearchHandler;
    private RequestQueue mRouteSearchRequestQueue;
    private PositioningSimulatorBase mRouteSimulationHandler;
    private LibraStateManager mStateHandler;
    private AudioFocusController mVoicePlaybackHandler;
    private VoicePlaybackRequestQueue mVoicePlaybackRequestQueue;
    private NaviGuidanceController mNavigationHandler;
    private FlagSettingProvider mWeatherGuidanceHandler;

    /**
     * Only release() writes this and nothing resets it; isInitialized() reads it under the read
     * lock.
     */
    private boolean mIsDestroyed;

    // API /////////////////////////////////////////////////////////////////////////////////////////

    public LibraContext(@NonNull Context baseContext, @NonNull RouteSearchConfig resources) {
        super(baseContext);
        mResources = resources;
    }

    /**
     * Every getter below runs checkInitialized() first, so after release() they throw rather than
     * hand back the nulled fields.
     */
    @Nullable
    public final RouteGuidanceTask getPrimaryResource() {
        checkInitialized();
        return mResources.primaryCallback;
    }

    @Nullable
    public final RouteGuidanceTask getSecondaryResource() {
        checkInitialized();
        return mResources.secondaryCallback;
    }

    @Nullable
    public final NavigationServiceController getGpsLogHandler() {
        checkInitialized();
        return mGpsLogHandler;
    }

    public final boolean isSuspended() {
        checkInitialized();
        // Reports the config's reroutePending flag, which clearSuspended() and release() reset to
        // false.
        return mResources.reroutePending;
    }

    public final boolean isSecondaryActive() {
        checkInitialized();
        // Reports hasRoute, which setSecondaryResource() sets and clearSecondaryResource() or
        // release() resets.
        return mResources.hasRoute;
    }

    @Nullable
    public final NTRouteSummary.RouteSearchIdentifier getRouteSearchIdentifier() {
        checkInitialized();
        // Stored and cleared together with the primary task by setPrimaryResource(),
        // clearPrimaryResource() and release().
        return mResources.routeSearchId;
    }

    @NonNull
    public final NaviGuidanceController getNavigationHandler() {
        checkInitialized();
        return mNavigationHandler;
    }

    @NonNull
    public final ListenerRegistration getObd2Handler() {
        checkInitialized();
        return mOBD2Handler;
    }

    @NonNull
    public final RouteSearchMode getSharedResource() {
        checkInitialized();
        return mResources.mode;
    }

    @NonNull
    public final LocationSessionBase getPositioningHandler() {
        checkInitialized();
        return mPositioningHandler;
    }

    @NonNull
    public final GuidanceRouteController getRouteSearchHandler() {
        checkInitialized();
        return mRouteSearchHandler;
    }

    @NonNull
    public final RequestQueue getRouteSearchRequestQueue() {
        checkInitialized();
        return mRouteSearchRequestQueue;
    }

    @NonNull
    public final PositioningSimulatorBase getRouteSimulationHandler() {
        checkInitialized();
        return mRouteSimulationHandler;
    }

    public final LibraStateManager getStateHandler() {
        checkInitialized();
        return mStateHandler;
    }

    @Nullable
    public final FlagSettingProvider getWeatherGuidanceHandler() {
        checkInitialized();
        return mWeatherGuidanceHandler;
    }

    @NonNull
    public final AudioFocusController getVoicePlaybackHandler() {
        checkInitialized();
        return mVoicePlaybackHandler;
    }

    /**
     * Holds the write lock for the whole teardown, so isInitialized() and setPrimaryResource() on
     * other threads fail their tryLock() instead of seeing a half-cleared state. Each collaborator
     * is stopped or released only when non-null and then nulled, so a second call skips every
     * per-field step and repeats only the static TtsSynthesizer.release() and the handler purge.
     */
    public final void release() {
        mLock.writeLock().lock();
        try {
            // Set before anything else so that even this thread, which can reenter the read lock
            // while it holds the write lock, sees the context as not initialized from here on.
            mIsDestroyed = true;
            if (mStateHandler != null) {
                mStateHandler.shutdown();
            }
            mStateHandler = null;
            if (mRouteSearchRequestQueue != null) {
                mRouteSearchRequestQueue.cancelAll();
            }
            mRouteSearchRequestQueue = null;
            if (mVoicePlaybackRequestQueue != null) {
                mVoicePlaybackRequestQueue.clear();
            }
            mVoicePlaybackRequestQueue = null;
            if (mRouteSearchHandler != null) {
                OnlineRouteSearch searcher = mRouteSearchHandler.searchEngine;
                if (searcher != null) {
                    searcher.destroy();
                }
                mRouteSearchHandler.searchEngine = null;
            }
            mRouteSearchHandler = null;
            if (mRouteSimulationHandler != null) {
                mRouteSimulationHandler.stop();
            }
            mRouteSimulationHandler = null;
            if (mNavigationHandler != null) {
                mNavigationHandler.release();
            }
            mNavigationHandler = null;
            mWeatherGuidanceHandler = null;
            if (mVoicePlaybackHandler != null) {
                mVoicePlaybackHandler.listener = null;
                mVoicePlaybackHandler.player.stop();
                mVoicePlaybackHandler.release();
            }
            mVoicePlaybackHandler = null;
            TtsSynthesizer.release();
            if (mPositioningHandler != null) {
                mPositioningHandler.release();
            }
            mPositioningHandler = null;
            if (mGpsLogHandler != null) {
                mGpsLogHandler.unbind();
            }
            mGpsLogHandler = null;
            if (mOBD2Handler != null) {
                mOBD2Handler.release();
            }
            mOBD2Handler = null;
            // Drops pending DriverNotifier posts; one already running on the main thread fails
            // getNotificationDriver()'s check, and DriverNotifier swallows that exception.
            mHandler.removeCallbacksAndMessages(null);
            RouteSearchConfig res = mResources;
            RouteGuidanceTask primary = res.primaryCallback;
            if (primary != null) {
                // The primary task is always unregistered from the config, but destroyed only when
                // its enabled flag is set.
                primary.unregister(res);
                if (primary.enabled) {
                    primary.destroy();
                }
            }
            res.primaryCallback = null;
            res.routeSearchId = null;
            RouteGuidanceTask secondary = res.secondaryCallback;
            // The secondary task is unregistered and destroyed only while hasRoute is false; while
            // hasRoute is still true after setSecondaryResource(), the stored task is dropped here
            // without unregister() or destroy().
            if (secondary != null && !res.hasRoute) {
                secondary.unregister(res);
                if (secondary.enabled) {
                    secondary.destroy();
                }
            }
            res.secondaryCallback = null;
            res.hasRoute = false;
            res.reroutePending = false;
            mNotificationDriver = null;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Never blocks: it answers false both while release() holds the write lock on another thread
     * and after release() has finished.
     */
    public final boolean isInitialized() {
        // the read lock is unavailable while release() holds the write lock
        ReentrantReadWriteLock.ReadLock lock = mLock.readLock();
        if (!lock.tryLock()) {
            return false;
        }
        try {
            return !mIsDestroyed;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Throws InvalidStateException whenever isInitialized() is false, including the window while
     * release() is running elsewhere.
     */
    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new InvalidStateException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
        }
    }

    /**
     * Static accessor that still runs the initialization check, which lets DriverNotifier drop
     * callbacks that fire after release().
     */
    public static NotificationDriver getNotificationDriver(LibraContext instance) {
        instance.checkInitialized();
        return instance.mNotificationDriver;
    }

    /**
     * Does nothing when the context is not initialized; otherwise the callback runs later on the
     * main thread.
     */
    public final void postDriverCallback(@NonNull DriverCallback callback) {
        try {
            checkInitialized();
            mHandler.post(new DriverNotifier(this, callback));
        } catch (InvalidStateException ignored) {
        }
    }

    /**
     * Holds the read lock across the swap so release() cannot reset the config midway; the
     * previous primary is unregistered before the new task registers, and the search id is
     * replaced with it.
     */
    public final void setPrimaryResource(@NonNull RouteGuidanceTask routeTask, @Nullable NTRouteSummary.RouteSearchIdentifier searchId) {
        // tryLock, never lock: release() holds the write lock while LibraStateManager.shutdown()
        // joins the state thread that calls this, so waiting here would deadlock. Failing means
        // release() is running or done, which checkInitialized() reports the same way.
        if (!mLock.readLock().tryLock()) {
            throw new InvalidStateException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
        }
        try {
            // Checked again under the lock because release() may have completed before this call's
            // tryLock() succeeded.
            checkInitialized();
            RouteSearchConfig res = mResources;
            RouteGuidanceTask routeGuidanceTask = res.primaryCallback;
            if (routeGuidanceTask != null) {
                routeGuidanceTask.unregister(res);
            }
            RouteGuidanceTask primaryResource = routeTask;
            primaryResource.register(res);
            res.primaryCallback = primaryResource;
            res.routeSearchId = searchId;
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Takes no lock and never calls register() on the new task; the old one is unregistered only
     * when hasRoute was false, and hasRoute is then forced to true.
     */
    public final void setSecondaryResource(@NonNull RouteGuidanceTask routeTask) {
        checkInitialized();
        RouteSearchConfig res = mResources;
        RouteGuidanceTask routeGuidanceTask = res.secondaryCallback;
        if (routeGuidanceTask != null && !res.hasRoute) {
            routeGuidanceTask.unregister(res);
        }
        RouteGuidanceTask secondaryResource = routeTask;
        res.secondaryCallback = secondaryResource;
        res.hasRoute = true;
    }

    /**
     * Performs only the initialization check; the getClass() result is discarded.
     */
    public final void touchResources() {
        checkInitialized();
        mResources.getClass();
    }

    /**
     * Unregisters the current primary, if any, but unlike release() never destroys it; with
     * nothing set it only reassigns nulls.
     */
    public final void clearPrimaryResource() {
        checkInitialized();
        RouteSearchConfig res = mResources;
        RouteGuidanceTask routeGuidanceTask = res.primaryCallback;
        if (routeGuidanceTask != null) {
            routeGuidanceTask.unregister(res);
        }
        res.primaryCallback = null;
        res.routeSearchId = null;
    }

    /**
     * Follows release()'s secondary rule without destroy(): unregister only while hasRoute is
     * false, then reset both fields.
     */
    public final void clearSecondaryResource() {
        checkInitialized();
        RouteSearchConfig res = mResources;
        RouteGuidanceTask routeGuidanceTask = res.secondaryCallback;
        if (routeGuidanceTask != null && !res.hasRoute) {
            routeGuidanceTask.unregister(res);
        }
        res.secondaryCallback = null;
        res.hasRoute = false;
    }

    public final void clearSuspended() {
        checkInitialized();
        mResources.reroutePending = false;
    }

    // インターフェース ////////////////////////////////////////////////////////////////////////////////

    public interface DriverCallback {
        void onDriverReady(@NonNull NotificationDriver driver);
    }

    /**
     * Posted by postDriverCallback(); it fetches the driver when run rather than when posted, and
     * silently drops the callback if the context was released in between.
     */
    public static final class DriverNotifier implements Runnable {
        public final LibraContext context;
        public final DriverCallback callback;

        public DriverNotifier(@NonNull LibraContext context, @NonNull DriverCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public final void run() {
            try {
                callback.onDriverReady(getNotificationDriver(context));
            } catch (InvalidStateException ignored) {
            }
        }
    }
}
