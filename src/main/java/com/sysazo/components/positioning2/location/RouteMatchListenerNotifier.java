/*
 * Runnable that passes a positioning result and its route match result to the owning task's
 * listener through onMatched. The match result may be null, and the call is skipped when the task
 * has no listener.
 */
package com.sysazo.components.positioning2.location;

/**
 * 道路マッチングリスナをコールバックするタスク
 */
public final class RouteMatchListenerNotifier implements Runnable {

    public final NTPositioningResult result;
    public final NTRouteMatchResult routeMatchResult;
    public final RouteMatchTask owner;

    public RouteMatchListenerNotifier(
            RouteMatchTask owner, NTPositioningResult result, NTRouteMatchResult routeMatchResult) {
        this.owner = owner;
        this.result = result;
        this.routeMatchResult = routeMatchResult;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onMatched(result, routeMatchResult);
        }
    }
}
