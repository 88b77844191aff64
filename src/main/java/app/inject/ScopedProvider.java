/*
 * Caches the first value a Supplier2 delegate produces and returns it from every later get. The
 * check uses double-checked locking on a volatile field: a fast unlocked read, then a locked
 * recheck before calling the delegate. After a successful call the delegate reference is cleared.
 */
package app.inject;

import util.supplier.Supplier2;

public final class ScopedProvider<T> implements Supplier2<T> {
    // Sentinel marking a value that has not been computed yet.
    public static final Object UNINITIALIZED = new Object();

    public volatile Supplier2<T> delegate;
    public volatile Object value;

    /**
     * A delegate that is already a ScopedProvider is returned as is, so wrapping twice never nests
     * caches.
     */
    public static <P extends Supplier2<T>, T> Supplier2<T> of(P delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider<T> scopedProvider = new ScopedProvider<>();
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    @Override
    public final T get() {
        Object value = this.value;
        // Once a value is stored, reads take this branch-free path and never lock.
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;
                if (value == UNINITIALIZED) {
                    value = delegate.get();
                    // The synchronized lock is reentrant, so a delegate that calls back into this
                    // get on the same thread may already have stored a value. A different result
                    // is then rejected; an identical one is accepted.
                    Object prev = this.value;
                    if (prev != UNINITIALIZED && prev != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively " + "returning different results: " + prev + " & " + value + ". This is likely due to a " + "circular dependency.");
                    }
                    this.value = value;
                    // The delegate reference is dropped only after success. If delegate.get
                    // throws, value stays UNINITIALIZED and the next get retries with the same
                    // delegate.
                    delegate = null;
                }
            }
        }
        return (T) value;
    }
}
