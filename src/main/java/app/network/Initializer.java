/*
 * A unit of setup work, run by calling initialize.
 */
package app.network;

public interface Initializer {
    void initialize();
}
