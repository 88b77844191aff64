/*
 * Keeps the main, blocking and I/O executors, each marked with its qualifier annotation.
 * MainExecutorProvider, BlockingExecutorProvider and IoExecutorProvider each return one of them
 * unchanged.
 */
package app.di2;

import androidx.annotation.NonNull;
import app.qualifiers.BlockingExecutor;
import app.qualifiers.IoExecutor;
import app.qualifiers.MainExecutor;
import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor mainExecutor;
    public final Executor blockingExecutor;
    public final Executor ioExecutor;

    public ExecutorHolder(
            @NonNull @MainExecutor Executor main,
            @NonNull @BlockingExecutor Executor blocking,
            @NonNull @IoExecutor Executor io) {
        this.mainExecutor = main;
        this.blockingExecutor = blocking;
        this.ioExecutor = io;
    }
}
