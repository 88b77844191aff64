/*
 * Keeps one RouteGuidanceState per LibraState and tracks which one is current. The constructor
 * starts a dedicated handler thread and registers four states, beginning in Normal. setState
 * switches the current key under the lock and resets the state being entered. Runners posted to
 * the handler find the active state through currentController. After shutdown the map is empty and
 * state is null, so setState throws and currentController returns null.
 */
package app.guidance;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.error.AppException;

import com.sysazo.libra.core.LibraContext;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import logging.AppLog;
import navigation.guidance.state.FollowRoadEndState;
import navigation.guidance.state.FollowRoadState;
import navigation.guidance.state.GuideRoadState;
import navigation.guidance.state.GuideState;
import navigation.guidance.state.LibraState;
import navigation.guidance.state.RouteGuidanceState;

public final class LibraStateManager {
    /**
     * A fair lock, so waiting threads get it in arrival order; it guards both state and states.
     */
    public final ReentrantLock lock;
    public final Handler handler;
    public final HandlerThread thread;
    public final HashMap<LibraState, RouteGuidanceState> states;
    public LibraState state;

    static {
        AppLog.tagOf(LibraStateManager.class);
    }

    public interface StateAction {
        void apply(RouteGuidanceState controller);
    }

    public LibraStateManager(LibraContext ctx) {
        lock = new ReentrantLock(true);
        states = new HashMap<>();
        thread = new HandlerThread("libra_state_thread");
        thread.start();
        handler = new Handler(thread.getLooper());

        state = LibraState.Normal;
        states.put(LibraState.Normal, new FollowRoadState(LibraState.Normal, ctx));
        states.put(LibraState.FollowRoad, new FollowRoadEndState(LibraState.FollowRoad, ctx));
        states.put(LibraState.GuideRoad, new GuideState(LibraState.GuideRoad, ctx));
        states.put(LibraState.GuidePause, new GuideRoadState(LibraState.GuidePause, ctx));
    }

    public void setState(@NonNull final LibraState next) throws AppException {
        final ReentrantLock L = lock;
        L.lock();

        try {
            // shutdown empties the map, and a later switch is reported as an AppException rather
            // than ignored.
            if (states.isEmpty()) {
                throw new AppException("Libra library state is destroyed.");
            }

            // Keys that were never registered are ignored, and so is re-entering the current
            // state, so onReset is not run again for it.
            if (!states.containsKey(next)) {
                return;
            }

            if (state == next) {
                return;
            }

            Objects.toString(state);
            Objects.toString(next);
            AppLog logger = AppLog.INSTANCE;
            final RouteGuidanceState entryState = states.get(next);
            // The entered state is reset before it becomes current, while the lock is still held.
            entryState.onReset();
            state = next;
        } finally {
            L.unlock();
        }
    }

    public void shutdown() {
        // Pending messages are dropped first so the quit runs next, and then the caller blocks
        // until the thread ends; an interrupt only cuts that wait short.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                thread.quit();
            }
        });
        try {
            thread.join();
        } catch (InterruptedException ignored) {
        }
        final ReentrantLock L = lock;
        L.lock();
        try {
            state = null;
            states.clear();
        } finally {
            L.unlock();
        }
    }

    @Nullable
    public RouteGuidanceState currentController() {
        final ReentrantLock L = lock;
        L.lock();
        try {
            // Null once shutdown has cleared state.
            return (state == null) ? null : states.get(state);
        } finally {
            L.unlock();
        }
    }
}
