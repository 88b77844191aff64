package app.migration.usecase;

import coroutines.Continuation;

import app.core.util.Unit;

import android.content.Context;

/**
 * Every call may return the coroutine suspension marker instead of a value.
 */
public interface SyncInitializer {
    Object initialize(Context context, Continuation<? super Unit> continuation);
    Object isReady(Continuation<? super Boolean> continuation);
    Object setActive(boolean x, Continuation<? super Unit> continuation);
}
