/*
 * A ZipRequest with a settable map priority, NORMAL until changed, which RequestQueue reads when
 * ordering pending requests. The constructor sets a Volley retry policy of a 20000 ms timeout, one
 * retry and a backoff multiplier of 1.0.
 */
package app.map.request;

import app.loader.LoaderConfig;

import app.request.ZipRequest;

import com.android.volley.DefaultRetryPolicy;

/**
 * A request with priority. Cancellable.
 */
public abstract class PriorityTypedRequest<T> extends ZipRequest<T> implements MapRequest {

    private MapRequest.OnCancelListener onCancelListener;
    private app.map.request.Priority priority;

    public PriorityTypedRequest(String url, LoaderConfig config,
                                SuccessListener<T> successListener,
                                ErrorListener errorListener,
                                OnCancelListener cancelListener) {
        super(url, config, successListener, errorListener);
        this.priority = app.map.request.Priority.NORMAL;
        onCancelListener = cancelListener;
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
    }

    @Override
    public app.map.request.Priority getMapRequestPriority() {
        return priority;
    }

    @Override
    public void cancel() {
        // The request is cancelled before the listener runs; a null listener is skipped, so only
        // the request is cancelled.
        super.cancel();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void setMapRequestPriority(app.map.request.Priority priority) {
        this.priority = priority;
    }
}
