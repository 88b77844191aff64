package event;

/**
 * A source of service events; Observer marks who receives them (the guidance service binding
 * observes the GPS log service connection).
 */
public interface EventSource {

    interface Observer {
    }
}
