/*
 * Stateless deep-link action for the MENU tab that is always launchable, with instance as the
 * shared value.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 1)

public final class HomeOfficeSettingAction implements DeepLinkAction {

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        // Reads the static field at call time, so it sees MENU even though instance is built
        // before tab is assigned during class initialization.
        return tab;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return true;
    }

    public static final HomeOfficeSettingAction instance = new HomeOfficeSettingAction();
    public static final NavTab tab = NavTab.MENU;

    @Override
    public final boolean equals(Object other) {
        // Any two objects of this class are equal, since it holds no state.
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeOfficeSettingAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // One fixed value for every object keeps hashCode consistent with equals.
        return 49072528;
    }

    @Override
    public final String toString() {
        return "HomeOfficeSettingAction";
    }
}
