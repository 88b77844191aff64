package app.callback3;

import kotlin.coroutines.Continuation;

/**
 * Callback that turns a string value into a result, delivered through the continuation.
 */
public interface ValueCallback {
    Object process(String value, Continuation<Object> context);
}
