/*
 * Empty interface; PeriodicTask casts the callback to NavLogManager.Flusher when it runs.
 */
package app.util.device;

public interface PeriodicCallback {
}
