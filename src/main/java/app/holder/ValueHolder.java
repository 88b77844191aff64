/*
 * Immutable wrapper that holds one Delegate reference, set once at construction.
 */
package app.holder;

public final class ValueHolder {
    public final Delegate delegate;

    public ValueHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
