/*
 * Callback that receives a non-null Firebase Remote Config rollouts state.
 */
package app.callback2;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull RolloutsState rolloutsState);
}
