package app.functional;

/**
 * Takes one value and returns nothing.
 */
public interface ValueHandler<T> {
    public void accept(T value);
}
