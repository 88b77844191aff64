package rx;

import reactive.util.ErrorUtils;

import java.util.concurrent.Callable;

import reactive.MessageItem;
import reactive.Scheduler;

import reactive.exceptions.CancelException;
import reactive.exceptions.FlowControlException;
import reactive.exceptions.SignalException;
import reactive.exceptions.WrappedException;

import util.random.DataConverter;

public final class RxPlugins {

    // フックは持たず、そのまま返す
    public static <T> MessageItem<T> onAssembly(final MessageItem<T> source) {
        return source;
    }

    /**
     * A null error becomes a NullPointerException, and types outside the listed ones are wrapped
     * in WrappedException. The result is printed before it is delivered.
     */
    public static void onError(Throwable error) {

        if (error == null) {
            error = new NullPointerException(
                    "onError called with null. Null values are generally not allowed" +
                            " in 2.x operators and sources.");
        }

        // 既知の例外以外はラップする
        else if (!(error instanceof SignalException) &&
                !(error instanceof FlowControlException) &&
                !(error instanceof IllegalStateException) &&
                !(error instanceof NullPointerException) &&
                !(error instanceof IllegalArgumentException) &&
                !(error instanceof CancelException)) {
            error = new WrappedException(error);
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
            DataConverter.requireNonNull(v, "Scheduler Callable result can't be null");
            return v;
        } catch (Throwable ex) {
            throw ErrorUtils.toRuntimeException(ex);
        }
    }
}
