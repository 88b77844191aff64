package app.callback2;

import M3.f;

import androidx.annotation.NonNull;

/**
 * Receives the rollouts state, which is annotated as never null.
 */
public interface ResultCallback {
    void onResult(@NonNull f rolloutsState);
}
