/*
 * Returns the I/O executor held by the ExecutorHolder, the same instance on every call, after a
 * null check by ArrayUtils.checkNotNull.
 */
package app.di2;

import app.util.ArrayUtils;
import java.util.concurrent.Executor;
import util.supplier.Supplier2;

public final class IoExecutorProvider implements Supplier2 {
    public final ExecutorHolder holder;

    public IoExecutorProvider(ExecutorHolder executorHolder) {
        this.holder = executorHolder;
    }

    @Override
    public final Object get() {
        Executor ioExecutor = this.holder.ioExecutor;
        ArrayUtils.checkNotNull(ioExecutor);
        return ioExecutor;
    }
}
