/*
 * An ApiRequest with a settable map priority, NORMAL until changed, that RequestQueue uses for
 * ordering. Cancelling cancels the request itself and then calls the cancel listener if one was
 * given. The Volley retry policy is a 20000 ms timeout with one retry and a backoff multiplier of
 * 1.0.
 */
package app.map.request;

import app.loader.LoaderConfig;

import app.request.ApiRequest;

import com.android.volley.DefaultRetryPolicy;

/**
 * A request with priority. Cancellable.
 */
public abstract class PriorityRequest<T> extends ApiRequest<T> implements MapRequest {

    private MapRequest.OnCancelListener onCancelListener;
    private app.map.request.Priority priority;

    public PriorityRequest(String url, LoaderConfig config, SuccessListener<T> successListener, ErrorListener errorListener, OnCancelListener cancelListener) {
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
        super.cancel();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void setMapRequestPriority(app.map.request.Priority priority) {
        this.priority = priority;
    }
}
