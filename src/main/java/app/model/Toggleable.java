/*
 * Contract for anything that reports whether it is currently enabled.
 */
package app.model;

public interface Toggleable {
    public abstract boolean isEnabled();
}
