/*
 * Navigation state from which guidance resumes: resume switches mode to NAVIGATE and returns true,
 * while prepareRoute and refreshRoute reuse the base start and refresh logic.
 */
package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.route.RouteResultHolder;

public final class ResumeState extends NavigationStateBase {

    public ResumeState(LocationSource locationSource, Mode mode) {
        super(locationSource, mode);
    }

    @Override
    public final boolean resume() {
        locationSource.setMode(Mode.NAVIGATE);
        return true;
    }

    @Override
    public final boolean prepareRoute(RouteResultHolder routeResult) {
        return tryStart(routeResult, null, false, true);
    }

    @Override
    public final boolean refreshRoute() {
        return refreshInternal();
    }
}
