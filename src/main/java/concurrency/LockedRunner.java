package concurrency;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Runs actions one at a time under the write lock it was given.
 */
public final class LockedRunner {

    public interface Action {
        Object invoke();
    }

    public final ReentrantReadWriteLock lock;

    public LockedRunner(ReentrantReadWriteLock lock) {
        this.lock = lock;
    }

    @SuppressWarnings("unchecked")
    public final <T> T execute(Action action) {
        lock.writeLock().lock();
        try {
            return (T) action.invoke();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
