/*
 * Returns an OtherAppDataStore each time get is called.
 */
package geometry.api;

public interface Provider {
    OtherAppDataStore get();
}
