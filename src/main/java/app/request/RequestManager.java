package app.request;

import L.o_2;
import L.p_2;

import android.content.Context;

import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;

public final class RequestManager {
    public final p_2 queue;

    public RequestManager(Context context){
        queue = init(context);
    }

    private p_2 init(Context context) {
        M.b_2 network = new M.b_2(new M.g());
        // The application context keeps the cache directory from holding on to a shorter-lived
        // context.
        Context applicationContext = context.getApplicationContext();
        M.j cacheDirectory = new M.j(applicationContext);
        p_2 queue = new p_2(new M.d(cacheDirectory), network);
        queue.b();
        // Starts the queue's dispatcher threads
        PriorityBlockingQueue networkQueue;
        M.d cache;
        L.g delivery;
        (queue.i = new L.d(queue.c, networkQueue = queue.d, cache = (M.d) queue.e, delivery = (L.g) queue.g)).start();
        // One worker per slot of queue.h, so its length sets the worker count.
        for (int i = 0; i < queue.h.length; i++) {
            (queue.h[i] = new L.j(networkQueue, (M.b_2) queue.f, cache, delivery)).start();
        }
        return queue;
    }

    public final void add(ApiRequest<?> request){
        p_2 queue = this.queue;
        request.setRequestQueue(queue);
        // Registered under the lock on queue.b before it is queued, so cancelAll can find it.
        synchronized (queue.b) {
            queue.b.add(request);
        }
        request.setSequence(queue.a.incrementAndGet());
        request.addMarker("add-to-queue");
        queue.a(request, 0);
        // ApiRequest turns caching off, so its requests go to queue.d unless a subclass turns it
        // back on.
        if (!request.shouldCache()) {
            queue.d.add(request);
        } else {
            queue.c.add(request);
        }
    }

    public final void cancelAll(Object tag){
        p_2 queue = this.queue;
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        synchronized (queue.b) {
            for (o_2 request : (HashSet<o_2>) queue.b) {
                // Tags match by identity, not by equals.
                if (request.getTag() == tag) {
                    request.cancel();
                }
            }
        }
    }
}
