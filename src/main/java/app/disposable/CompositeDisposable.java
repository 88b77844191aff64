/*
 * Collects Disposable items in an open-addressing hash set so they can be disposed together, and
 * keeps a disposed flag that closes the container for good. add and remove take the instance lock
 * and re-check the volatile flag inside it. dispose sets the flag and detaches the set under that
 * lock, then disposes each stored item outside it, collecting non-fatal errors and rethrowing them
 * at the end.
 */
package app.disposable;

import io.reactivex.internal.functions.ObjectHelper;
import app.disposable2.DisposableContainer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import app.internal.OpenAddressingSet;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created by the first successful add and set back to null by dispose, so null means either
     * nothing was added yet or the container is closed.
     */
    public OpenAddressingSet<Disposable> disposables;

    /**
     * Volatile so the unlocked fast-path checks in add, remove and dispose see a close made by
     * another thread; nothing in this class sets it back to false.
     */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        // The unlocked check skips the lock once the container is closed; the second check inside
        // the lock decides, since dispose may run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenAddressingSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenAddressingSet<>();
                        // capacity rounded up to a power of two, load factor 0.75
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        // Here 32 - numberOfLeadingZeros(15) is 32 - 28 = 4, so capacity is 16,
                        // the mask is 15 and maxSize is (int)(0.75 * 16) = 12.
                        set.mask = capacity - 1;
                        set.maxSize = (int) (0.75F * capacity);
                        set.keys = new Object[capacity];
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }

        // Reached when the container is already closed: the item is disposed at once instead of
        // being kept, and false tells the caller it was not stored.
        d.dispose();
        return false;
    }

    @Override
    public boolean removeAndDispose(Disposable d) {
        // Only an item actually found and unlinked is disposed; an absent item or a closed
        // container leaves it untouched and yields false.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        // A null item fails here with a NullPointerException carrying this message, before any
        // state is read.
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenAddressingSet<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            Object[] keys = set.keys;
            int mask = set.mask;
            // scramble the hash code, then probe linearly from its slot
            int hash = d.hashCode() * -1640531527;
            // Folding the upper 16 bits into the lower ones before masking lets high bits affect
            // the slot; with a 16-slot table the start index falls in 0..15.
            int pos = (hash ^ hash >>> 16) & mask;
            Object current = keys[pos];
            if (current == null) {
                return false;
            }
            // Probing stops at the first empty slot, so a match must lie in the unbroken run of
            // filled slots from the hashed position; stepping past the last index wraps to 0
            // through the mask.
            while (!current.equals(d)) {
                pos = pos + 1 & mask;
                current = keys[pos];
                if (current == null) {
                    return false;
                }
            }
            // The found slot, the mask and the array are handed to the set so it can unlink this
            // entry.
            set.removeAt(pos, mask, keys);
            return true;
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenAddressingSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and detaching the set in one locked block means only one caller
            // goes on to dispose the items, and any later add sees the close and disposes its own
            // item.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        // Each slot of the backing array is visited; empty slots fail the instanceof test and are
        // skipped. The lock is not held while items run their dispose code.
        Object[] array = set.keys;
        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once and stop the loop; others are collected so
                    // the remaining items still get disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single error is rethrown through wrapOrThrow; two or more are bundled into one
            // CompositeException, thrown only after every item has been tried.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
