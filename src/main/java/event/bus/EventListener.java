package event.bus;

/**
 * EventListener
 *
 * Listener interface for event objects.
 *
 */
public interface EventListener<T> {

    /**
     * The listener receives the event typed with the listener's own T.
     */
    void onEvent(Event<T> event);

}
