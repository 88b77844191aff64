package app.guidance;

/**
 * Whether the current position is off the guided route. The guidance state reroutes on
 * OFF_ROUTE unless a reroute is already pending.
 */
public enum OffRouteState {
    ON_ROUTE,
    OFF_ROUTE
}
