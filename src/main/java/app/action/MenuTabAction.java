/*
 * Stateless deep-link action for the MENU tab that is always launchable. With no equals override,
 * separate objects compare by identity, so use instance.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 1)

public final class MenuTabAction implements DeepLinkAction {

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        return tab;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return true;
    }

    public static final MenuTabAction instance = new MenuTabAction();
    public static final NavTab tab = NavTab.MENU;
}
