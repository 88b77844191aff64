/*
 * Clears the matching route held by the owning ViaSpotChecker while run under a LockedRunner. It
 * signals the location engine with message 42 and deletes the route from the matcher. It then
 * releases and drops the retained route and ends any active via-spot check.
 */
package com.sysazo.components.positioning2.location;

import concurrency.LockedRunner;

/**
 * マッチング経路を削除するためのタスク
 */
public final class ClearRouteAction implements LockedRunner.Action {

    public final ViaSpotChecker owner;

    public ClearRouteAction(ViaSpotChecker owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The engine is optional, so without one the route is still cleared locally and only the
        // notification is skipped.
        if (owner.locationEngine != null) {
            owner.locationEngine.handler.sendEmptyMessage(42);
        }

        owner.routeMatcher.deleteRoute();
        // Release balances the retain done in SetRouteAction, and nulling the field keeps a later
        // SetRouteAction or clear from releasing the same route twice.
        if (owner.positioningRoute != null) {
            owner.positioningRoute.release();
            owner.positioningRoute = null;
        }

        // Long.MAX_VALUE in nextCheckTime marks that no via-spot check is running, so the matcher
        // is reset only when one was started.
        if (owner.nextCheckTime != Long.MAX_VALUE) {
            owner.routeMatcher.resetCheckPassViaSpot();
            owner.nextCheckTime = Long.MAX_VALUE;
        }
        return null;
    }
}
