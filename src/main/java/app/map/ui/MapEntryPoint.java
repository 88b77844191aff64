package app.map.ui;

/**
 * Entry point of the map screens that inject nothing (the map top and rainfall screens); the
 * component implements it so their Hilt bases find it.
 */
public interface MapEntryPoint {
}
