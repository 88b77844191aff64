/*
 * Supplies a local time of day to code that asks for one.
 */
package app.map3;

import java.time.LocalTime;

public interface TimeProvider {
    LocalTime getTime();
}
