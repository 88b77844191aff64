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

    /**
     * The code the server expects for a constant: its position in its list, counted from 0.
     */
    public static int toSchemaValue(int constant) {
        return constant - 1;
    }

    /**
     * The code a constant stands for, as the native engine reports it.
     */
    public static int getValue(int constant) {
        return toSchemaValue(constant);
    }
}
