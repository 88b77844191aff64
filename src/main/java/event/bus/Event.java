package event.bus;

/**
 * An event whose type and payload are not set.
 */
public final class Event<T> {

    @Override
    public String toString() {
        // The same text is returned for every instance, whatever T is.
        return "Event{type: null, payload: null}";
    }

}
