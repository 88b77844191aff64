package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AlarmFlagBuilder {
    private AlarmFlagBuilder() {
    }

    /**
     * Each side must be positive or Integer.MIN_VALUE, which stands for the original size.
     */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimension) {
        return dimension > 0 || dimension == Integer.MIN_VALUE;
    }

    /**
     * A copy to iterate over while the original may change; null entries are left out.
     */
    public static <T> List<T> getSnapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
