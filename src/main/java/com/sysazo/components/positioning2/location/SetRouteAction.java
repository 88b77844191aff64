/*
 * Installs a new matching route on the owner while run under a LockedRunner. It releases the
 * previous route and ends any active via-spot check, then retains the new route and hands it to
 * the matcher. Unless the route follows the road, the engine is then sent message 41 carrying the
 * route.
 */
package com.sysazo.components.positioning2.location;

import android.os.Handler;

import concurrency.LockedRunner;

/**
 * マッチング経路を設定するタスク
 */
public final class SetRouteAction implements LockedRunner.Action {

    public final NTPositioningRoute route;

    public final ViaSpotChecker owner;

    public SetRouteAction(ViaSpotChecker owner, NTPositioningRoute route) {
        this.owner = owner;
        this.route = route;
    }

    @Override
    public Object invoke() {
        // The old route is released but the field is not cleared, since it is overwritten just
        // below.
        if (owner.positioningRoute != null) {
            owner.positioningRoute.release();
        }
        if (owner.nextCheckTime != Long.MAX_VALUE) {
            owner.routeMatcher.resetCheckPassViaSpot();
            owner.nextCheckTime = Long.MAX_VALUE;
        }
        owner.positioningRoute = route;
        // The route must be non-null, or retain throws. The retain is balanced by the release in
        // ClearRouteAction or the next SetRouteAction.
        owner.positioningRoute.retain();

        // A default position index needs only the pointer and format version; otherwise the
        // matcher also gets the sub-route, link-array and coordinate indices.
        if (owner.positioningRoute.isDefaultRoutePositionIndex()) {
            owner.routeMatcher.setRoute(
                    owner.positioningRoute.getRoutePointer(),
                    owner.positioningRoute.getRouteMFormatVersion());
        } else {
            owner.routeMatcher.setRoute(
                    owner.positioningRoute.getRoutePointer(),
                    owner.positioningRoute.getRouteMFormatVersion(),
                    owner.positioningRoute.getSubRouteIndex(),
                    owner.positioningRoute.getLinkArrayIndex(),
                    owner.positioningRoute.getCoordBIndex());
        }
        if (owner.locationEngine != null && !route.isFollowRoad()) {
            Handler handler = owner.locationEngine.handler;
            handler.sendMessage(handler.obtainMessage(41, route));
        }
        return null;
    }
}
