/*
 * Flips a boolean on the main thread and reports each new value to a listener. After turning on it
 * reschedules itself with activeDelayMillis, and after turning off with idleDelayMillis. Nothing
 * in this class posts tickRunnable the first time, so the cycle starts only once something posts
 * it.
 */
package map.overlay2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import android.os.Handler;
import android.os.Looper;

public final class BlinkHandler extends Handler {
    public long activeDelayMillis;
    public boolean active;
    public long idleDelayMillis;
    public final Function1<Boolean, Unit> listener;
    public final Runnable tickRunnable;

    public BlinkHandler(Function1<? super Boolean, Unit> listener) {
        // Binding to the main looper makes every tick and every listener call run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.listener = (Function1<Boolean, Unit>) listener;
        this.tickRunnable = new Runnable() {
            @Override
            public final void run() {
                BlinkHandler handler = BlinkHandler.this;
                boolean newValue = !handler.active;
                // The flip and the notification happen under the handler's monitor, so another
                // thread locking the handler sees them as one step.
                synchronized (handler) {
                    handler.active = newValue;
                    handler.listener.invoke(newValue);
                }
                // The delay fields are read on every tick, so changes take effect from the next
                // interval. With 500 and 300, the value stays true for 500 ms, then false for 300
                // ms.
                if (handler.active) {
                    handler.postDelayed(this, handler.activeDelayMillis);
                } else {
                    handler.postDelayed(this, handler.idleDelayMillis);
                }
            }
        };
    }
}
