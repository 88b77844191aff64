/*
 * Stateless deep-link action for the MAP tab that is always launchable. With no equals override,
 * separate objects compare by identity, so use the shared instance.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 1)

public final class MapTabAction implements DeepLinkAction {

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        return tab;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return true;
    }

    public static final MapTabAction instance = new MapTabAction();
    public static final NavTab tab = NavTab.MAP;
}
