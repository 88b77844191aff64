/*
 * Supplies the current time as a long through a replaceable abstraction.
 */
package app.clock;

public interface Clock {
    long now();
}
