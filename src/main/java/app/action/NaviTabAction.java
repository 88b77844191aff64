/*
 * Stateless deep-link action that names the NAVI tab but reports isLaunchable false, unlike
 * MapTabAction and MenuTabAction. Equality is identity, so use instance.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 1)

public final class NaviTabAction implements DeepLinkAction {

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        return tab;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return false;
    }

    public static final NaviTabAction instance = new NaviTabAction();
    public static final NavTab tab = NavTab.NAVI;
}
