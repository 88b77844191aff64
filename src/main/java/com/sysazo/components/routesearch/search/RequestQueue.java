/*
 * Holds at most two requests and dispatches only the head to a request manager that every queue
 * shares through a reference-counted holder. The end callback drops the head and dispatches the
 * waiting one. A second request is accepted only after nextStartTime has claimed the head, and the
 * last release stops and clears the manager.
 */
package com.sysazo.components.routesearch.search;

import app.request.ApiRequest;
import app.request.RequestManager;

import android.content.Context;

import java.util.ArrayDeque;

/**
 * リクエストを最大2つまで保持し、先頭のリクエストのみを処理するqueue.
 * 複数のqueueで{@link SharedCacheHolder}のcacheを共有する。
 */
public final class RequestQueue<T> implements ApiRequest.EndRequestListener {

    /**
     * The first live queue creates the manager; later queues reuse it and only raise the count.
     */
    public RequestQueue(Context context) {
        if (SharedCacheHolder.instance == null) {
            SharedCacheHolder h = new SharedCacheHolder();
            h.refCount = 0;
            SharedCacheHolder.instance = h;
        }
        holder = SharedCacheHolder.instance;
        synchronized (holder) {
            if (holder.refCount == 0) {
                holder.cache = new RequestManager(context);
            }
            holder.refCount++;
        }
    }

    @Override
    public synchronized void onRequestEnded(Runnable r) {
        // Poll removes the finished head; on an empty queue the callback r is not run.
        ApiRequest<T> finished = pending.poll();
        if (finished == null) {
            return;
        }

        new Thread(r).start();
        ApiRequest<T> next = pending.peek();
        if (next != null) {
            next.setEndRequestListener(this);
            next.setTag(this);
            RequestManager cache = holder.cache;
            if (cache != null) {
                cache.add(next);
            }
        }
    }

    public synchronized long nextStartTime() {
        TimedRequest first = (TimedRequest) pending.peekFirst();
        if (first == null) {
            return -1;
        }
        // Example: with head A unclaimed, this claims A and returns A's time; a later call with B
        // queued removes B and returns B's time.
        if (!first.claimed) {
            first.claimed = true;
            return first.createdAt;
        }
        if (pending.size() == 2) {
            TimedRequest last = (TimedRequest) pending.removeLast();
            return last.createdAt;
        }
        return -1;
    }

    public void release() {
        SharedCacheHolder h = holder;
        synchronized (h) {
            int c = h.refCount;
            if (c > 0) {
                h.refCount = c -1;
                // c is the count before the decrement, so 1 means this queue was the last user.
                if (c == 1) {
                    h.cache.cancelAll(this);
                    h.cache.queue.stop();
                    h.cache = null;
                }
            }
        }
    }

    public synchronized boolean enqueue(TimedRequest<T> request) {
        if (pending.size() < 2) {
            TimedRequest<T> head = (TimedRequest<T>) pending.peek();
            if (head == null || head.claimed) {
                pending.offer(request);
                // Only a request that becomes the head is sent now; a second one waits until
                // onRequestEnded dispatches it.
                if (pending.size() == 1) {
                    request.setEndRequestListener(this);
                    request.setTag(this);
                    RequestManager c = holder.cache;
                    if (c != null) {
                        c.add(request);
                    }
                }
                return true;
            }
        }

        return false;
    }

    public final SharedCacheHolder holder;
    public final ArrayDeque<ApiRequest<T>> pending = new ArrayDeque<>();
}
