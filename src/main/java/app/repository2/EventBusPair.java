/*
 * Gives an EventEmitter for emitting and one for collecting.
 */
package app.repository2;

public interface EventBusPair {
    EventEmitter asEmitter();
    EventEmitter asCollector();
}
