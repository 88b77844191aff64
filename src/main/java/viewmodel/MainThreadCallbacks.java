/*
 * Runs every registered callback and refuses to run off the main thread.
 */
package viewmodel;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

import lifecycle.CallbackRunner;

import listener.Callback;

import threading.MainThread;

public final class MainThreadCallbacks implements CallbackRunner {
    public final HashSet callbacks = new HashSet();

    @Override
    public final void runCallbacks() {
        // The main thread is looked up once and cached.
        if (MainThread.thread == null) {
            MainThread.thread = Looper.getMainLooper().getThread();
        }
        // Throws IllegalStateException before running any callback when called on another thread.
        if (Thread.currentThread() != MainThread.thread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // HashSet gives no run order, and a callback added twice runs once.
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ((Callback) it.next()).run();
        }
    }
}
