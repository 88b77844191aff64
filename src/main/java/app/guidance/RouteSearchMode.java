package app.guidance;

/**
 * How the guidance service searches routes: ONLINE asks the route search server; HYBRID also has
 * offline map data, so an offline route's sections can be searched again.
 */
public enum RouteSearchMode {
    ONLINE,
    HYBRID
}
