/*
 * A state action that carries a GuidanceHolder and a GuidanceStatus and, when applied, hands both
 * to the guidance state's onRouteMatched handler; neither value is checked for null here.
 */
package app.guidance;

import app.guidance2.GuidanceHolder;
import com.sysazo.components.navi.navigation.GuidanceInfo;
import navigation.guidance.state.RouteGuidanceState;

public final class NavigationAction implements LibraStateManager.StateAction {
    public final GuidanceHolder holder;
    public final GuidanceInfo.GuidanceStatus callback;

    public NavigationAction(GuidanceHolder guidanceHolder, GuidanceInfo.GuidanceStatus navButton) {
        holder = guidanceHolder;
        callback = navButton;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onRouteMatched(holder, callback);
    }
}
