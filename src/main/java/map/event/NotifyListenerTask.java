package map.event;

/**
 * Tells one listener that its action was sent; posted to the registry's handler.
 */
public final class NotifyListenerTask implements Runnable {
    public final ListenerRegistry.Listener listener;

    public NotifyListenerTask(ListenerRegistry.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onReceive();
    }
}
