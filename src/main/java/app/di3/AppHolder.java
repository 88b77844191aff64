/*
 * Holds a reference to the app component for whoever constructs it.
 */
package app.di3;

public final class AppHolder {
    public final ZensanorPlusAppComponent app;

    public AppHolder(ZensanorPlusAppComponent zensanorPlusAppComponent) {
        this.app = zensanorPlusAppComponent;
    }
}
