/*
 * Executor that posts each runnable to the wrapped Handler, so tasks run on that handler's looper
 * thread in the order posted.
 */
package route.guidance;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
