/*
 * A state action that stores an index and a non-null message at construction and, when applied,
 * passes both unchanged and in that order to RouteGuidanceState.onMessage.
 */
package app.guidance;

import androidx.annotation.NonNull;

import navigation.guidance.state.RouteGuidanceState;

public final class IndexMessageAction implements LibraStateManager.StateAction {

    public final int index;

    @NonNull
    public final String message;

    public IndexMessageAction(final int index, @NonNull final String message) {
        this.index = index;
        this.message = message;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onMessage(this.index, this.message);
    }
}
