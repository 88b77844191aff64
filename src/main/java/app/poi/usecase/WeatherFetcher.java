/*
 * Declares a suspending weather fetch for an optional coordinate and a boolean flag, plus a helper
 * that fills in defaults for omitted arguments.
 */
package app.poi.usecase;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WeatherFetcher {
    Object fetch(Coordinate coordinate, boolean z, Continuation<? super Unit> continuation);

    final class FetcherDefaults {
        /**
         * Each set bit in i replaces an argument: bit 1 sets coordinate to null and bit 2 sets z
         * to false, so i = 3 calls fetch(null, false).
         */
        public static Object fetchWithDefaults(WeatherFetcher weatherFetcher, Coordinate coordinate, boolean z, Continuation continuation, int i) {
            if ((i & 1) != 0) {
                coordinate = null;
            }
            if ((i & 2) != 0) {
                z = false;
            }
            return weatherFetcher.fetch(coordinate, z, continuation);
        }
    }
}
