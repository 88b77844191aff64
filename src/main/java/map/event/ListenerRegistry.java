package map.event;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The listeners of each MapAction (a list per action, in registration order). MapManagerContext
 * registers, removes and notifies them under lock; notified listeners run on the main thread
 * through handler.
 */
public final class ListenerRegistry {
    public final ReentrantLock lock = new ReentrantLock();
    public final LinkedHashMap listeners = new LinkedHashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Told when an action it was registered for is sent.
     */
    public interface Listener {
        void onReceive();
    }
}
