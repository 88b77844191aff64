/*
 * Suspend-style string fetch, paired with a separate label getter.
 */
package appeal;

import kotlin.coroutines.Continuation;

public interface StringFetcher {
    Object fetch(Continuation<? super String> continuation);

    String getLabel();
}
