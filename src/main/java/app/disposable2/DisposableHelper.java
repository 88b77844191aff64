package app.disposable2;

import app.disposable.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a {@link Disposable} held in an {@link AtomicReference}; DISPOSED marks a holder
 * that has been disposed, and whatever is set into it later is disposed at once.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /**
     * Sets next, disposing the one it replaces.
     * @return false when the holder was already disposed; next is then disposed.
     */
    public static boolean set(AtomicReference<Disposable> field, Disposable next) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, next)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Sets next without disposing the one it replaces.
     * @return false when the holder was already disposed; next is then disposed.
     */
    public static boolean replace(AtomicReference<Disposable> field, Disposable next) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /**
     * Marks the holder disposed and disposes what it held.
     * @return true when this call did the disposing.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when next may be taken as the upstream: it is not null and none is set yet. A
     * second upstream is disposed.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            return false;
        }
        if (current != null) {
            next.dispose();
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
        // DISPOSED itself holds nothing.
    }
}
