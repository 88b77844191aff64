/*
 * Immutable wrapper around one non-null RouteState, whose abstract base declares no members.
 */
package app.guidance;

import androidx.annotation.NonNull;

public final class RouteStateHolder {

    @NonNull
    public final RouteState state;

    public RouteStateHolder(@NonNull final RouteState state) {
        this.state = state;
    }

    public abstract static class RouteState {
    }
}
