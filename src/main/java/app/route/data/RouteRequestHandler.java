package app.route.data;

/**
 * Turns one route request context into a result; the result type is left open to implementers.
 */
public interface RouteRequestHandler {
    Object handle(RouteRequestContext routeRequestContext);
}
