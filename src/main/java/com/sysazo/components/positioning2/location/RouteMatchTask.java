/*
 * Runs one match of a positioning result and updates the owner's via-spot check state. The match
 * runs through the owner's matchCache as a CreateRouteMatchAction. The task posts the match, and
 * any change in on-route state, to the main handler, then stores the result as the owner's latest.
 * A nextCheckTime of Long.MAX_VALUE means no via-spot check is active.
 */
package com.sysazo.components.positioning2.location;

import app.guidance.Positioning2Session;

/**
 * 道路マッチングするタスク
 */
public final class RouteMatchTask implements Runnable {

    public final ViaSpotChecker.RouteMatchListener listener;
    public final NTPositioningResult result;
    public final ViaSpotChecker owner;

    public RouteMatchTask(ViaSpotChecker owner,
                          NTPositioningResult result, Positioning2Session listener) {
        this.owner = owner;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void run() {
        NTRouteMatchResult matchResult = owner.matchCache.execute(
                new CreateRouteMatchAction(owner, result));
        // Listeners get every result, including null, on the main handler rather than on the
        // thread running this task.
        owner.mainHandler.post(new RouteMatchListenerNotifier(this, result, matchResult));

        // A missing previous or current result counts as NONE, so going from no result to a NONE
        // result posts no state notice.
        NTRouteMatchResult.OnRouteState oldOnRouteState = (owner.routeMatchResult != null) ?
                owner.routeMatchResult.getOnRouteState() : NTRouteMatchResult.OnRouteState.NONE;
        NTRouteMatchResult.OnRouteState nowOnRouteState = (matchResult != null) ?
                matchResult.getOnRouteState() : NTRouteMatchResult.OnRouteState.NONE;
        if (oldOnRouteState != nowOnRouteState) {
            owner.mainHandler.post(new RouteStateNotifier(this, oldOnRouteState, nowOnRouteState));
        }
        if (matchResult == null) {
            if (owner.nextCheckTime != Long.MAX_VALUE) {
                // route matched 中に null が返ってきた場合は、経由判定終了とする
                owner.resetViaSpotCheck();
            }
        } else {
            // マッチング道路がある場合は経由判定を開始 or 更新 する
            boolean nearPassVia = matchResult.isPassedNearbyViaSpot();
            if (!nearPassVia) {
                // 経由判定終了
                if (owner.nextCheckTime != Long.MAX_VALUE) {
                    owner.resetViaSpotCheck();
                }
            } else {
                // 経由判定開始
                if (owner.nextCheckTime == Long.MAX_VALUE) {
                    // Records when the check started. Later results are measured against this
                    // time, which is not moved forward while the check continues.
                    owner.nextCheckTime = matchResult.getSystemTime();
                } else {
                    long interval = matchResult.getSystemTime() - owner.nextCheckTime;
                    // For example, with a start time of 1000 and a result time of 1061, the
                    // interval is 61, which is over 60, so the check is reset.
                    if (interval > 60L) {
                        owner.resetViaSpotCheck();
                    }
                }
            }
        }
        // Stored last so the next run compares its on-route state against this result.
        owner.routeMatchResult = matchResult;
    }
}
