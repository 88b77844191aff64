package app.map.presenter;

import app.map3.MapPosition;
import app.mapconfig.MapConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CursorEventHandler {
    /**
     * The map config and the callback may be null. The default helper passes null for the
     * callback.
     */
    void handle(MapPosition mapPosition, MapConfig mapConfig, Function0<Unit> function0);

    public static final class Defaults {
        // Bit 2 of the mask marks the map config as left out
        public static void handleDefault$default(CursorEventHandler cursorEventHandler, MapPosition mapPosition, MapConfig mapConfig, int i) {
            if ((i & 2) != 0) {
                mapConfig = null;
            }
            // The callback is always null on this path, whatever the mask.
            cursorEventHandler.handle(mapPosition, mapConfig, null);
        }
    }
}
