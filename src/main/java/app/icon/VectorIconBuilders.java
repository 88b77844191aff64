package app.icon;

/**
 * String helpers for the generated toString methods.
 */
public final class VectorIconBuilders {
    private VectorIconBuilders() {
    }

    /** Appends the flag and the closing character, and returns the built string. */
    public static String buildString(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
