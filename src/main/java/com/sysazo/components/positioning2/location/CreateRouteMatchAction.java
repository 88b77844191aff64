/*
 * Matches a positioning result against the route set on the owner's matcher, run as a LockedRunner
 * action. It returns the match result tagged with the current route pointer, or null when no route
 * is set or nothing matched. Unless the route follows the road, a copy of the result is also sent
 * to the engine handler as message 43.
 */
package com.sysazo.components.positioning2.location;

import android.os.Handler;

import concurrency.LockedRunner;

/**
 * 道路にマッチングするタスク
 */
public final class CreateRouteMatchAction implements LockedRunner.Action {

    public final NTPositioningResult result;
    public final ViaSpotChecker owner;

    public CreateRouteMatchAction(ViaSpotChecker owner, NTPositioningResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public Object invoke() {
        NTRouteMatchResult matchResult = null;
        // When hasRoute is true, positioningRoute must also be non-null, because it is
        // dereferenced below without a check.
        if (owner.routeMatcher.hasRoute()) {
            matchResult = owner.routeMatcher.createRouteMatchResult(result);
            if (matchResult != null) {
                // The clone is taken before setRouteId is applied to the original, and only the
                // clone goes to the engine handler.
                NTRouteMatchResult cloneResult = matchResult.clone();
                matchResult.setRouteId(owner.positioningRoute.getRoutePointer());
                if (owner.locationEngine != null && !owner.positioningRoute.isFollowRoad()) {
                    Handler handler = owner.locationEngine.handler;
                    handler.sendMessage(handler.obtainMessage(43, cloneResult));
                }
            }
        }
        // The caller receives the original, with its route id set; when hasRoute is false this is
        // null.
        return matchResult;
    }
}
