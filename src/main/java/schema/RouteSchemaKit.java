package schema;

/**
 * Constants of the route engine's code lists, held as plain ints numbered from 1.
 */
public final class RouteSchemaKit {

    private RouteSchemaKit() {
    }

    /**
     * Returns the constants of a list of {@code count} entries in order: 1, 2, ..., count.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
