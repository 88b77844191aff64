package app.text;

/**
 * Builds a message around a number, as IntMath's argument checks need.
 */
public final class TextJoiner {
    /**
     * For example, wrap(-1, "x (", ") must be > 0") returns "x (-1) must be > 0".
     */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
