package event.bus;

import java.util.concurrent.Executor;

/**
 * An interface for objects that can have event listeners added and removed.
 */
public interface EventTarget {

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    /**
     * Takes the executor alongside the listener, unlike addListener.
     */
    void addListenerOnExecutor(Executor executor, EventListener listener);

}
