/*
 * Reads and saves a single string token, each call resuming a Continuation.
 */
package domain.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TokenStore {

    Object getToken(Continuation<? super String> continuation);

    Object saveToken(String token, Continuation<? super Unit> continuation);

}
