package app.api3;

import kotlin.coroutines.Continuation;

/**
 * Single-method producer: a suspend function that yields a string or null.
 */
public interface ResultProducer {
    Object produce(Continuation<? super String> continuation);
}
