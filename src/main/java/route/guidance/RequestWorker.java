/*
 * Background thread that takes tasks from the shared priority queue one at a time, runs each to
 * completion and then routes the outcome. A failed run or a null result just finishes the task. A
 * completed result is first posted to a companion handler thread, where its route task is
 * delivered, and then to the main thread. Any other status goes straight to the main thread for
 * delivery. The loop exits only when it is interrupted after quitRequested is set.
 */
package route.guidance;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import app.error.InvalidStateException;
import logging.AppLog;

import com.sysazo.libra.core.LibraContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public final class RequestWorker extends Thread implements LooperHolder.WorkerListener {
    public final LibraContext context;
    public final ResultDispatcher dispatcher;
    public volatile boolean quitRequested;
    public final LooperHolder looperHolder;
    public final BlockingQueue<SchedulerConfig> queue;

    public RequestWorker(@NonNull LibraContext context, @NonNull PriorityBlockingQueue<SchedulerConfig> queue, @NonNull ResultDispatcher dispatcher) {
        this.quitRequested = false;
        this.context = context;
        this.queue = queue;
        this.dispatcher = dispatcher;
        final LooperHolder holder = new LooperHolder();
        final HandlerThread handlerThread = new HandlerThread("RouteSearch_GPInfo_List_Creator_Thread");
        // getLooper waits until the started thread has prepared its looper, so the handler below
        // is bound to a live looper.
        handlerThread.start();
        holder.looper = handlerThread.getLooper();
        holder.handler = new Handler(holder.looper);
        this.looperHolder = holder;
        holder.listener = this;
    }

    @Override
    public final void run() {
        // A positive value lowers this thread's scheduling priority below the default.
        android.os.Process.setThreadPriority(10);
        while (true) {
            SchedulerConfig schedulerConfig;
            try {
                schedulerConfig = this.queue.take();
            } catch (InterruptedException ex) {
                // An interrupt without a quit request is ignored, and the take is retried.
                if (this.quitRequested) {
                    break;
                } else {
                    continue;
                }
            }
            final LibraContext context = this.context;
            TaskResult result;
            try {
                // The search runs inside the try, so a null context, an invalid state or a null
                // pointer does not end the thread; the task is then finished with no result.
                result = schedulerConfig.execute(context, context.getRouteSearchHandler());
            } catch (InvalidStateException | NullPointerException ex2) {
                AppLog.error(SchedulerConfig.TAG, "performRequest", ex2);
                result = null;
            }
            if (result == null) {
                schedulerConfig.finish();
            } else {
                final LooperHolder looperHolder = this.looperHolder;
                final SearchStatus state = result.state;
                if (state == SearchStatus.COMPLETED) {
                    looperHolder.handler.post(new ResultRunnable(looperHolder, result, schedulerConfig));
                } else {
                    final LooperHolder.WorkerListener listener = looperHolder.listener;
                    if (listener != null) {
                        final ResultDispatcher dispatcher = ((RequestWorker) listener).dispatcher;
                        dispatcher.executor.execute(new ResultDispatcher.DeliverRunnable(schedulerConfig, result));
                    }
                }
            }
        }
    }
}
