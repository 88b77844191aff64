/*
 * Front end of the request pipeline. Tasks are tagged with this queue and an increasing sequence
 * number, then placed on a priority queue that a single RequestWorker thread drains. A read-write
 * lock guards the shutdown flag. enqueue refuses work after shutdown, and cancelAll sets the flag
 * under the write lock, stops the worker and drops all queued and pending tasks.
 */
package route.guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RequestQueue {
    public final HashSet pendingSet;
    public final PriorityBlockingQueue<SchedulerConfig> queue;
    public final ResultDispatcher dispatcher;
    public final AtomicInteger sequence;
    public final ReentrantReadWriteLock stateLock;

    public LibraContext context;
    public RequestWorker worker;
    public boolean shutdown;

    public RequestQueue(@NonNull LibraContext context) {
        this.pendingSet = new HashSet();
        this.queue = new PriorityBlockingQueue<SchedulerConfig>();
        this.dispatcher = new ResultDispatcher();
        this.sequence = new AtomicInteger();
        this.stateLock = new ReentrantReadWriteLock();

        this.context = context;
        RequestWorker worker = this.worker;
        if (worker != null) {
            worker.quitRequested = true;
            worker.interrupt();
            worker.looperHolder.looper.quit();
        }
        this.worker = null;
        this.stateLock.readLock().lock();
        final boolean shutdown;
        try {
            shutdown = this.shutdown;
        } finally {
            this.stateLock.readLock().unlock();
        }
        // The worker shares this queue and dispatcher, so tasks enqueued later reach it directly.
        if (!shutdown) {
            this.worker = new RequestWorker(this.context, this.queue, this.dispatcher);
            this.worker.start();
        }
    }

    public final SchedulerConfig enqueue(@NonNull SchedulerConfig schedulerConfig) {
        this.stateLock.readLock().lock();
        final boolean shutdown;
        try {
            shutdown = this.shutdown;
        } finally {
            this.stateLock.readLock().unlock();
        }
        if (shutdown) {
            return null;
        }
        schedulerConfig.queue = this;
        synchronized (this.pendingSet) {
            this.pendingSet.add(schedulerConfig);
        }
        // The sequence is assigned before the add, because the priority queue compares an element
        // against the others when it is inserted.
        schedulerConfig.sequence = this.sequence.incrementAndGet();
        this.queue.add(schedulerConfig);
        return schedulerConfig;
    }

    public final void cancelAll() {
        this.stateLock.writeLock().lock();
        try {
            this.shutdown = true;
            final RequestWorker worker = this.worker;
            if (worker != null) {
                // quitRequested is set before the interrupt, so the worker, woken from its
                // blocking take, sees it and leaves its loop instead of waiting again.
                worker.quitRequested = true;
                worker.interrupt();
                // Quitting the looper stops the worker's handler thread; result messages still
                // queued on it are discarded.
                worker.looperHolder.looper.quit();
            }
            this.worker = null;
            this.pendingSet.clear();
            this.queue.clear();
            this.context = null;
        } finally {
            this.stateLock.writeLock().unlock();
        }
    }
}
