/*
 * Exposes one getter, getDestination, that returns a ComposeDialogState.
 */
package app.ui.components;

import app.route.ui.ComposeDialogState;

public interface DestinationProvider {

    ComposeDialogState getDestination();
}
