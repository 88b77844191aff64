/*
 * Stateless navigation action with no tab or launch data; instance is the shared value.
 */
package app.action;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)

public final class PlainAction implements NavigationAction {
    public static final PlainAction instance = new PlainAction();
}
