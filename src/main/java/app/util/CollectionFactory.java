package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the empty, growable lists the map layers keep their items in.
 */
public final class CollectionFactory {
    private CollectionFactory() {
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
