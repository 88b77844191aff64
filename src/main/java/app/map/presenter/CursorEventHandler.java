package app.map.presenter;

import app.map3.MapPosition;
import mapconfig.MapAnimation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface CursorEventHandler {
    /**
     * The animation and the callback may be null. The default helper passes null for the
     * callback.
     */
    void handle(MapPosition mapPosition, MapAnimation mapConfig, Function0<Unit> function0);

    public static final class Defaults {
        // Bit 2 of the mask marks the animation as left out
        public static void handleDefault$default(CursorEventHandler cursorEventHandler, MapPosition mapPosition, MapAnimation mapConfig, int i) {
            if ((i & 2) != 0) {
                mapConfig = null;
            }
            // The callback is always null on this path, whatever the mask.
            cursorEventHandler.handle(mapPosition, mapConfig, null);
        }
    }
}
