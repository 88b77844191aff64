/*
 * Abstracts a suspending fetch that takes an optional Placeholder and a cache flag. It adds a
 * helper that fills in omitted arguments from a bit mask.
 */
package app.diagram3;

import app.activity.Placeholder;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface Fetcher {
    static final class Defaults {
        /**
         * Bit 1 of mask replaces placeholder with null and bit 2 forces useCache to false. For
         * example, mask 3 calls fetch(null, false, continuation), and mask 0 passes both values as
         * given.
         */
        public static Object fetch(Fetcher fetcher, Placeholder placeholder, boolean useCache, Continuation continuation, int mask) {
            if ((mask & 1) != 0) {
                placeholder = null;
            }
            useCache = (mask & 2) != 0 ? false : useCache;
            return fetcher.fetch(placeholder, useCache, continuation);
        }
    }

    Object fetch(Placeholder placeholder, boolean useCache, Continuation<? super Unit> continuation);
}
