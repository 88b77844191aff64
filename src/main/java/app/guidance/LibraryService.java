/*
 * Process-wide service whose getInstance hands out INSTANCE only after its context exists and
 * reports itself initialized. The check runs while holding the class-level LOCK and the read side
 * of the service's stateLock, so the context reference and its initialized flag are read together.
 * A caller that arrives before initialization gets InvalidStateException rather than a half-ready
 * service.
 */
package app.guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.error.InvalidStateException;

import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LibraryService extends LibraServiceBase {

    /**
     * Created eagerly when the class loads; getInstance returns only this object and never builds
     * a new one.
     */
    public static final LibraryService INSTANCE = new LibraryService();

    @NonNull
    public static final Object LOCK = new Object();

    public LibraryService() {
        new ReentrantLock(true);
    }

    @NonNull
    public static LibraryService getInstance() {
        // Fails with InvalidStateException until the context exists and context.isInitialized() is true.
        // Checked under the read lock on every call.
        synchronized (LOCK) {
            final LibraryService state = INSTANCE;
            boolean has = false;
            {
                final ReentrantReadWriteLock lock = state.stateLock;
                lock.readLock().lock();
                try {
                    final LibraContext context = state.libraContext;
                    has = context != null && context.isInitialized();
                } finally {
                    lock.readLock().unlock();
                }
            }
            if (!has) {
                throw new InvalidStateException("AbsLibraService::initializeService(AbsLibraServiceInitializer) needs to be called");
            }
            return state;
        }
    }
}
