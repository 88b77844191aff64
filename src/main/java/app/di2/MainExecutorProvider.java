/*
 * Returns the main executor held by the ExecutorHolder, the same instance on every call, after a
 * null check by ArrayUtils.checkNotNull.
 */
package app.di2;

import app.util.ArrayUtils;
import java.util.concurrent.Executor;
import util.supplier.Supplier2;

public final class MainExecutorProvider implements Supplier2 {
    public final ExecutorHolder holder;

    public MainExecutorProvider(ExecutorHolder executorHolder) {
        this.holder = executorHolder;
    }

    @Override
    public final Object get() {
        Executor mainExecutor = this.holder.mainExecutor;
        ArrayUtils.checkNotNull(mainExecutor);
        return mainExecutor;
    }
}
