package app.map.common;

/**
 * The process-wide shared object of the map views, created on first use under the class lock
 * (see MapContainerView.destroyMap).
 */
public final class Singleton {
    public static Singleton instance;
}
