package polling;

/**
 * Type of the queues that can be polled.
 */
public interface Pollable {
}
