package app.di;

/**
 * Hash helper for the generated hashCode methods.
 */
public final class DrawableResolver {
    private DrawableResolver() {
    }

    /** Folds the flag into the running hash: (hash + flag's hash) * multiplier. */
    public static int combineHash(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
