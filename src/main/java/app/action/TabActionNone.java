/*
 * Deep-link action that names no tab and is never launchable, so callers of getTab must handle
 * null. Its Companion has no members.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 0)
public final class TabActionNone implements DeepLinkAction {
    public static final Companion Companion = new Companion();

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        return null;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return false;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
