/*
 * Owns one Volley request queue created from a Context, and forwards adding requests and tag-based
 * cancellation to it.
 */
package app.request;

import com.android.volley.RequestQueue;

import android.content.Context;


public final class RequestManager {
    public final RequestQueue queue;

    public RequestManager(Context context){
        queue = init(context);
    }

    private RequestQueue init(Context context) {
        // Volley.newRequestQueue also starts the queue's dispatcher threads.
        return com.android.volley.toolbox.Volley.newRequestQueue(context);
    }

    public final void add(ApiRequest<?> request){
        this.queue.add(request);
    }

    public final void cancelAll(Object tag){
        this.queue.cancelAll(tag);
    }
}
