/*
 * Single-method predicate reporting whether a value passes a test.
 */
package app.functional;

public interface Filter<T> {
    public boolean test( T value);
}
