/*
 * Orders map requests by priority and hands them to a RequestManager, keeping at most four in
 * flight. Enqueue inserts by priority, trims the lowest entries beyond the channel's limit, and
 * dispatches; when a running request ends, onRequestEnded runs its task on the worker pool and
 * dispatches the next. Trimmed requests are cancelled on a separate single thread.
 */
package app.map.request;

import android.content.Context;

import app.request.ApiRequest;
import app.request.RequestManager;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestQueue implements ApiRequest.EndRequestListener {

    public final ExecutorService workers, cancelExecutor;
    public final LinkedList<MapRequest> pendingRequests;
    public final RequestManager cache;
    public final int maxPending;
    public int activeCount;

    public RequestQueue(Context context, RequestChannel channel) {
        final int MAX_POOL_OBJECT = 4, MAX_IDLE_OBJECT = 1, MAX_QUEUE_OBJECT = 20;
        activeCount = 0;
        cache = new RequestManager(context);
        workers = Executors.newFixedThreadPool(MAX_POOL_OBJECT);
        cancelExecutor = Executors.newSingleThreadExecutor();
        pendingRequests = new LinkedList<>();
        // The MAIN channel keeps at most one pending request; every other channel keeps up to 20.
        maxPending = channel == RequestChannel.MAIN ? MAX_IDLE_OBJECT : MAX_QUEUE_OBJECT;
    }

    @Override
    public final synchronized void onRequestEnded(final Runnable task) {
        if (workers.isShutdown()) {
            return;
        }
        activeCount--;
        workers.execute(task);
        dispatchNext();
    }

    public final void dispatchNext() {
        // The limit of 4 active requests matches the worker pool size; this method is called from
        // the synchronized enqueue and onRequestEnded.
        if (activeCount >= 4) {
            return;
        }
        if (pendingRequests.size() == 0) {
            return;
        }
        activeCount++;
        // Each queued MapRequest must be an ApiRequest, or this cast fails.
        ApiRequest request = (ApiRequest) pendingRequests.pollFirst();
        request.setEndRequestListener(this);
        cache.add(request);
    }

    /**
     * Add the request to the next dispatch.
     */
    public final synchronized void enqueue(MapRequest mapRequest) {
        if (!insertByPriority(mapRequest)) {
            // A rejected request is cancelled at once on the calling thread.
            mapRequest.cancel();
            return;
        }

        for (; pendingRequests.size() > maxPending; ) {
            MapRequest lastRequest = pendingRequests.getLast();

            // Trimming stops at a FORCE request, so the queue can stay above maxPending.
            if (lastRequest.getMapRequestPriority() == Priority.FORCE) {
                break;
            }
            cancelAsync(lastRequest);
            pendingRequests.remove(lastRequest);
        }
        dispatchNext();
    }

    public final boolean insertByPriority(MapRequest request) {

        Priority newPriority = request.getMapRequestPriority();

        if (newPriority == Priority.FORCE || pendingRequests.size() == 0) {
            pendingRequests.addFirst(request);
            return true;
        }

        MapRequest reqInQueue = pendingRequests.getLast();
        // When full, a new request of strictly lower priority than the tail is rejected; e.g. with
        // maxPending 1 and [HIGH] queued, LOW is rejected but HIGH is accepted, and the old HIGH
        // is then trimmed by enqueue.
        if (pendingRequests.size() >= maxPending) {
            if (newPriority != reqInQueue.getMapRequestPriority() && newPriority.value <= reqInQueue.getMapRequestPriority().value) {
                return false;
            }
        }

        for (int i = 0; i < pendingRequests.size(); i++) {
            reqInQueue = pendingRequests.get(i);
            // Inserts before the first entry of equal or lower priority, so a newcomer goes ahead
            // of others with its priority.
            if (newPriority == reqInQueue.getMapRequestPriority() || newPriority.value > reqInQueue.getMapRequestPriority().value) {
                pendingRequests.add(i, request);
                return true;
            }
        }
        pendingRequests.addLast(request);
        return true;
    }

    public final synchronized void cancelAsync(MapRequest request) {
        if (cancelExecutor.isShutdown()) {
            return;
        }
        cancelExecutor.execute(new CancelTask(request));
    }

    public static final class CancelTask implements Runnable {
        public final MapRequest request;

        public CancelTask(MapRequest request) {
            this.request = request;
        }

        @Override
        public final void run() {
            this.request.cancel();
        }
    }
}
