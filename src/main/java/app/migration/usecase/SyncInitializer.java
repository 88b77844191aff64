/*
 * Declares coroutine-style calls to initialize with an Android Context, query readiness as a
 * Boolean, and toggle an active flag.
 */
package app.migration.usecase;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.Context;

public interface SyncInitializer {
    Object initialize(Context context, Continuation<? super Unit> continuation);
    Object isReady(Continuation<? super Boolean> continuation);
    Object setActive(boolean x, Continuation<? super Unit> continuation);
}
