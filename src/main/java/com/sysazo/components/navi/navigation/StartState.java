/*
 * Starts guidance: startNavigate needs a current guidance state and passes its canContinue result
 * to tryStart. On success it clears the toll ids, switches to NAVIGATE, then calls the guidance
 * state's start.
 */
package com.sysazo.components.navi.navigation;

import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;

public final class StartState extends NavigationStateBase {

    public StartState(LocationSource locationSource, Mode mode) {
        super(locationSource, mode);
    }

    @Override
    public final boolean startNavigate(RouteResultHolder routeResult, @Nullable NTRoutePosition position) {
        final GuidanceStateBase currentState = locationSource.currentState;
        // Returns false with nothing changed when no guidance state is set or tryStart refuses.
        if (currentState == null) {
            return false;
        }

        boolean canContinue = currentState.canContinue();

        if (!tryStart(routeResult, position, canContinue, false)) {
            return false;
        }
        // 現在有効な料金所・ETC発券所ID.
        locationSource.tollRoadId = -1;
        locationSource.tollGateId = -1;

        locationSource.setMode(Mode.NAVIGATE);
        currentState.start();
        return true;
    }
}
