/*
 * Declares three coroutine-style operations: a plain sync, an enable toggle, and processing with
 * an ActivityProvider that yields a Result.
 */
package app.migration.usecase;

import kotlin.coroutines.Continuation;

import app.activity.ActivityProvider;
import kotlin.Unit;
import app.zensanor.Result;

public interface SyncTarget {
    Object sync(Continuation<? super Unit> continuation);
    Object setEnabled(boolean enabled, Continuation<? super Unit> continuation);
    Object process(ActivityProvider activityProvider, Continuation<? super Result> continuation);
}
