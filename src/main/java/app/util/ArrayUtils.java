package app.util;

import java.util.List;

/**
 * Small checks and copies for arrays and lists.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Throws NullPointerException when the provided value is null. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /** Adds count elements of source, from index from, to target. */
    public static <T> void copyRange(int from, int count, List<T> source, int start, List<T> target) {
        target.addAll(source.subList(from, from + count));
    }
}
