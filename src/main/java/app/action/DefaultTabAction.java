/*
 * Navigation and deep-link action that names no tab yet is always launchable, so callers of getTab
 * must handle null. It carries the custom analytics event passed to the constructor in source.
 * With no equals override, two objects compare by identity even when they hold the same event.
 */
package app.action;

import analytics.model.AnalyticsEvent;
import androidx.compose.runtime.internal.StabilityInferred;
import app.navigation.NavTab;

@StabilityInferred(parameters = 0)

public final class DefaultTabAction implements NavigationAction, DeepLinkAction {

    @Override // app.action.DeepLinkAction
    public final NavTab getTab() {
        return null;
    }

    @Override // app.action.DeepLinkAction
    public final boolean isLaunchable() {
        return true;
    }

    public final AnalyticsEvent source;
    public static final Companion Companion = new Companion();

    public DefaultTabAction(AnalyticsEvent.Custom custom) {
        this.source = custom;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
