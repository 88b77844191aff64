package app.guidance2;

import androidx.annotation.NonNull;

import app.route.guidance.RouteLocationState;

/** A holder of guidance-related data. */
public final class GuidanceHolder {

    /** The content. */
    public final RouteLocationState content;

    /**
     * Must not be null. The reference is kept exactly as given and cannot be replaced.
     */
    public GuidanceHolder(@NonNull RouteLocationState content) {
        this.content = content;
    }
}
