package app.api3;

import kotlin.coroutines.Continuation;

import java.io.Serializable;

/**
 * Single-method producer; the continuation is passed raw, without type arguments.
 */
public interface ResultProducer {
    Serializable produce(Continuation continuation);
}
