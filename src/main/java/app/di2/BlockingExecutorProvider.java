/*
 * Returns the blocking executor held by the ExecutorHolder, the same instance on every call, after
 * a null check by ArrayUtils.checkNotNull.
 */
package app.di2;

import app.util.ArrayUtils;
import java.util.concurrent.Executor;
import util.supplier.Supplier2;

public final class BlockingExecutorProvider implements Supplier2 {
    public final ExecutorHolder container;

    public BlockingExecutorProvider(ExecutorHolder container) {
        this.container = container;
    }

    @Override
    public final Object get() {
        Executor exec = this.container.blockingExecutor;
        ArrayUtils.checkNotNull(exec);
        return exec;
    }
}
