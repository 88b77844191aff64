package rx;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.internal.functions.ObjectHelper;

public final class RxPlugins {

    // フックは持たず、そのまま返す
    public static <T> Observable<T> onAssembly(final Observable<T> source) {
        return source;
    }

    /**
     * A null error becomes a NullPointerException, and types outside the listed ones are wrapped
     * in UndeliverableException. The result is printed before it is delivered.
     */
    public static void onError(Throwable error) {

        if (error == null) {
            error = new NullPointerException(
                    "onError called with null. Null values are generally not allowed" +
                            " in 2.x operators and sources.");
        }

        // 既知の例外以外はラップする
        else if (!(error instanceof OnErrorNotImplementedException) &&
                !(error instanceof MissingBackpressureException) &&
                !(error instanceof IllegalStateException) &&
                !(error instanceof NullPointerException) &&
                !(error instanceof IllegalArgumentException) &&
                !(error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        // Goes to the thread's own handler or, if none is set, its ThreadGroup; onError does not
        // rethrow.
        handler.uncaughtException(currentThread, error);
    }

    /**
     * The null check is inside the try, so a null Scheduler and anything call throws both surface
     * as a runtime exception.
     */
    public static Scheduler callOrThrow(Callable<Scheduler> initScheduler) {
        try {
            Scheduler v = initScheduler.call();
            ObjectHelper.requireNonNull(v, "Scheduler Callable result can't be null");
            return v;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
