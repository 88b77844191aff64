/*
 * Stateless deep-link action for the DIAGRAM tab that is always launchable, with instance as the
 * shared value.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 1)

public final class OperationNotificationSettingAction implements DeepLinkAction {

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        return tab;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return true;
    }

    public static final OperationNotificationSettingAction instance = new OperationNotificationSettingAction();
    public static final NavTab tab = NavTab.DIAGRAM;

    @Override
    public final boolean equals(Object other) {
        // Every object of this class counts as equal, since it holds no state.
        if (this == other) {
            return true;
        }
        if (!(other instanceof OperationNotificationSettingAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // One fixed value for every object keeps hashCode consistent with equals.
        return -1524608241;
    }

    @Override
    public final String toString() {
        // Gives the bare class name, as there is no state to show.
        return "OperationNotificationSettingAction";
    }
}
