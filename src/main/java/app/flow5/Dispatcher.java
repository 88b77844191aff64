package app.flow5;

import app.map3.LocationMode;
import app.map3.MapPosition;

public interface Dispatcher {
    void dispatch(LocationMode mode, boolean flag, MapPosition position);

    public static final class DispatcherDefaults {

        /** Calls {@link Dispatcher#dispatch} with bit 2 of {@code n} as the flag; bit 4 drops the position. */
        public static void dispatch$default(Dispatcher dispatcher, LocationMode locationMode, MapPosition mapPosition, int n) {
            // Bit 4 means the position was omitted, so any position passed in is replaced with
            // null.
            if ((n & 4) != 0) {
                mapPosition = null;
            }
            // Bits other than 2 and 4 have no effect here.
            dispatcher.dispatch(locationMode, (n & 2) != 0, mapPosition);
        }
    }
}
