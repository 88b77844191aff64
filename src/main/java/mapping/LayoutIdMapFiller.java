package mapping;

import java.util.HashMap;

/**
 * Fills a data binding mapper's tag-to-layout-id map two entries at a time.
 */
public final class LayoutIdMapFiller {
    private LayoutIdMapFiller() {
    }

    public static void putPair(int firstId, HashMap<String, Integer> map, String firstTag, int secondId, String secondTag) {
        map.put(firstTag, firstId);
        map.put(secondTag, secondId);
    }
}
