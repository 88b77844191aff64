package app.guidance;

/**
 * How the guidance service searches routes: ONLINE asks the route search server.
 */
public enum RouteSearchMode {
    ONLINE
}
