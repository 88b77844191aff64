package service;

import androidx.annotation.NonNull;

import route.guidance.RouteGuidanceTask;

/**
 * The arguments a navigation starts with: the route to guide along and whether the guidance runs
 * as a route simulation.
 */
public final class NavigationStartParams {

    @NonNull
    public final RouteGuidanceTask guidanceRoute;

    /** true to guide along a simulated run of the route instead of the device's position. */
    public boolean guidanceSetting;

    public NavigationStartParams(@NonNull RouteGuidanceTask guidanceRoute) {
        this.guidanceRoute = guidanceRoute;
    }
}
