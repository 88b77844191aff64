/*
 * Runnable that RouteMatchTask posts when the on-route state differs between two consecutive
 * results. It keeps the posting task so it can reach that task's listener.
 */
package com.sysazo.components.positioning2.location;

/**
 * 道路状態リスナをコールバックするタスク
 */
public final class RouteStateNotifier implements Runnable {

    public final RouteMatchTask owner;

    public RouteStateNotifier(RouteMatchTask owner,
                              NTRouteMatchResult.OnRouteState oldOnRouteState,
                              NTRouteMatchResult.OnRouteState nowOnRouteState) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
        }
    }
}
