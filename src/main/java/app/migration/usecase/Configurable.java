/*
 * Declares a suspend-style configure call taking one flag and a coroutine continuation.
 */
package app.migration.usecase;

public interface Configurable {
    Object configure(boolean x, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
