/*
 * Holds a worker's handler-thread looper and handler, plus a back-reference to that worker.
 */
package route.guidance;

import android.os.Handler;
import android.os.Looper;

public final class LooperHolder {
    public WorkerListener listener;
    public volatile Looper looper;
    public volatile Handler handler;

    public interface WorkerListener {
    }
}
