/*
 * Queues map-service requests on a shared request queue, tagging each with this loader so they can
 * later be cancelled together, and tracks request outcomes to decide when new requests may be
 * sent. Callers turn a Volley error into a result with onRequestError (or use onRequestCancel),
 * pass that result to onEndMapRequest, which adjusts the wait and notifies the listener, and ask
 * checkRequestable before sending. The wait state is three fields: failure count, time of the last
 * counted failure and the current wait. A failure grows the wait in randomized quadratic steps up
 * to four minutes, no connection sets it to two seconds, a timeout sets it to ten seconds, and a
 * success clears it once the wait has passed.
 */
package com.sysazo.components.map3.options.access.loader.online;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import app.loader.LoaderConfig;
import app.loader.WebQueryListener;
import app.map.request.BaseMapRequest;
import app.map.request.MapRequest;
import app.map.request.PriorityRequest;
import app.map.request.PriorityTypedRequest;
import app.map.request.RequestQueue;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

/**
 * マップサービスへのリクエストを行うローダ抽象クラスです.
 */
public abstract class NTAbstractOnlineLoader {

    /**
     * リクエストの結果ステータス.
     */
    public enum NTRequestResult {
        /** 成功. */
        SUCCESS,
        /** 失敗. */
        FAILURE,
        /** 接続不可. */
        NO_CONNECTION,
        /** タイムアウト. */
        TIMEOUT,
        /** キャンセル. */
        CANCEL,
    }

    /** タイムアウト判定に使う判定間隔. */
    private static final long TIMEOUT_INTERVAL = 10 * 1000;
    /** 失敗判定に使う判定間隔の最短時間. */
    private static final long FAILURE_INTERVAL_MIN = 2 * 1000;
    /** 失敗判定に使う判定間隔の最長時間. */
    private static final long FAILURE_INTERVAL_MAX = 4 * 60 * 1000;
    /** 失敗判定に使う判定間隔の初期値. */
    private static final long DEFAULT_INTERVAL = 0;
    /** 失敗判定に使う失敗時間の初期値. */
    private static final long DEFAULT_FAILURE_TIME = 0;

    protected final Context mContext;
    /**
     * Every request added through this loader gets the loader as its tag, and cancelRequest
     * matches that tag to remove only this loader's requests from the shared queue.
     */
    private final RequestQueue mRequestHandler;
    protected final LoaderConfig mWebHeaderListener;
    protected final WebQueryListener mWebQueryListener;
    /**
     * May be null, in which case onEndMapRequest still updates the wait state but notifies no one.
     */
    private NTOnMapRequestResultListener mOnRequestResultListener;

    /** エラーの回数. */
    private int mFailureCount;
    /** エラーが発生した時間. */
    private long mLastFailureTime;
    /** エラー間隔. */
    private long mRequestInterval;

    public NTAbstractOnlineLoader(Context context, RequestQueue requestQueue, LoaderConfig webHeaderListener) {
        this(context, requestQueue, webHeaderListener, null);
    }

    public NTAbstractOnlineLoader(Context context, RequestQueue requestQueue, LoaderConfig webheaderListener, WebQueryListener webQueryListener) {
        mContext = context;
        mRequestHandler = requestQueue;
        mWebHeaderListener = webheaderListener;
        mWebQueryListener = webQueryListener;

        // Starts with a last failure time of 0, which checkRequestable treats as no failure, so
        // the first request is allowed.
        resetFailureCounters();
    }

    public void addRequest(PriorityRequest request) {
        request.setTag(this);
        mRequestHandler.enqueue(request);
    }

    public void addRequest(BaseMapRequest request) {
        throw null;
    }

    public void addRequest(PriorityTypedRequest request) {
        request.setTag(this);
        mRequestHandler.enqueue(request);
    }

    /**
     * Tags and enqueues the requests in list order; an empty list enqueues nothing.
     */
    public void addRequestList(List<? extends PriorityRequest> request) {
        Iterator<? extends PriorityRequest> it = request.iterator();
        while (it.hasNext()) {
            PriorityRequest v = it.next();
            v.setTag(this);
            mRequestHandler.enqueue(v);
        }
    }

    public void cancelRequest() {
        RequestQueue requestQueue = mRequestHandler;
        // Holds the queue's lock so that no other thread changes the pending list while it is
        // walked and trimmed.
        synchronized (requestQueue) {
            // このローダが登録したリクエストのみを取り除く
            Iterator<MapRequest> it = requestQueue.pendingRequests.iterator();
            while (it.hasNext()) {
                MapRequest request = it.next();
                if (request.getTag().equals(this)) {
                    requestQueue.cancelAsync(request);
                    // Removing through the iterator lets the pending list shrink inside the loop
                    // without a ConcurrentModificationException.
                    it.remove();
                }
            }
            requestQueue.cache.cancelAll(this);
            requestQueue.activeCount = 0;
        }
    }

    public synchronized boolean checkRequestable() {
        // A last failure time of 0 means no failure is being tracked, either at start or after a
        // success has reset the counters.
        if (mLastFailureTime == DEFAULT_FAILURE_TIME) {
            return true;
        }
        long now = System.currentTimeMillis();
        // For example, a timeout recorded at t=100000 ms sets a 10000 ms wait, so requests stay
        // blocked until t=110000 ms.
        return (mRequestInterval <= now - mLastFailureTime);
    }

    public void clearOnMapRequestResultListener() {
        mOnRequestResultListener = null;
    }

    public void destroyRequest() {
        // Clears only the cache reached through the queue and leaves pending requests in place.
        mRequestHandler.cache.queue.getCache().clear();
    }

    public synchronized void onEndMapRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                calcSuccessInterval();
                break;

            case FAILURE:
                calcFailureInterval();
                break;

            case NO_CONNECTION:
                calcNoConnectionInterval();
                break;

            case TIMEOUT:
                calcTimeoutInterval();
                break;

            case CANCEL:
                // A cancel leaves the wait state unchanged and returns before any listener
                // callback.
                return;

            default:
                break;
        }
        // Every result other than SUCCESS, including NO_CONNECTION and TIMEOUT, is reported as a
        // failure.
        if (mOnRequestResultListener != null) {
            if (result == NTRequestResult.SUCCESS) {
                mOnRequestResultListener.onRequestSuccess();
            } else {
                mOnRequestResultListener.onRequestFailure();
            }
        }
    }

    public NTRequestResult onRequestCancel() {
        return NTRequestResult.CANCEL;
    }

    public NTRequestResult onRequestError(VolleyError error) {
        // Any other error type, and a null error, becomes FAILURE because instanceof is false for
        // null.
        if (error instanceof NoConnectionError) {
            return NTRequestResult.NO_CONNECTION;
        } else if (error instanceof TimeoutError) {
            return NTRequestResult.TIMEOUT;
        }
        return NTRequestResult.FAILURE;
    }

    public void setOnMapRequestResultListener(NTOnMapRequestResultListener onRequestResultListener) {
        mOnRequestResultListener = onRequestResultListener;
    }

    /**
     * 失敗時の待ち時間を算出します.
     */
    private synchronized void calcFailureInterval() {
        long currentTime = System.currentTimeMillis();
        // Failures that arrive while the current wait is still running are not counted, so a burst
        // of parallel failures raises the wait only once.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            mFailureCount++;
            mLastFailureTime = currentTime;
            // Once the wait has reached the cap, the count still rises but the wait stays fixed.
            if (mRequestInterval < FAILURE_INTERVAL_MAX) {
                // The step grows with the square of the count, and the random part adds up to the
                // same amount again. The first failure adds 1000 to under 2000 ms, the second 4000
                // to under 8000 ms, and the third 9000 to under 18000 ms. The compound assignment
                // truncates the double sum back to long.
                long value = (mFailureCount * mFailureCount) * 1000;
                mRequestInterval += (value + (value * Math.random()));
                if (mRequestInterval > FAILURE_INTERVAL_MAX) {
                    mRequestInterval = FAILURE_INTERVAL_MAX;
                }
            }
        }
    }

    /**
     * 接続不可のリトライ間隔を算出します.
     */
    private synchronized void calcNoConnectionInterval() {
        long currentTime = System.currentTimeMillis();
        // Replaces the wait instead of adding to it and keeps the failure count, so an elapsed
        // backoff of 60000 ms becomes a 2000 ms wait.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            mLastFailureTime = currentTime;
            mRequestInterval = FAILURE_INTERVAL_MIN;
        }
    }

    /**
     * 成功時の待ち時間を算出します.
     */
    private void calcSuccessInterval() {
        long currentTime = System.currentTimeMillis();
        // A success that arrives while a wait is running leaves that wait in force; a success
        // after it has passed clears the count, the time and the wait.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            resetFailureCounters();
        }
    }

    /**
     * タイムアウト時の待ち時間を算出します.
     */
    private synchronized void calcTimeoutInterval() {
        long currentTime = System.currentTimeMillis();
        // Sets a fixed 10000 ms wait, ignoring the failure count.
        if (mRequestInterval <= currentTime - mLastFailureTime) {
            mLastFailureTime = currentTime;
            mRequestInterval = TIMEOUT_INTERVAL;
        }
    }

    /**
     * ステータスコードを取得します.
     *
     * @param error    エラー情報
     * @return    ステータスコード
     */
    public static int getHttpStatusCode(VolleyError error) {
        // Returns 0 when the error or its network response is null.
        int statusCode = 0;
        if (error != null) {
            NetworkResponse statusInfo = error.networkResponse;
            if (statusInfo != null) {
                statusCode = statusInfo.statusCode;
            }
        }
        return statusCode;
    }

    /**
     * 各カウンターの値をリセットします.
     */
    private void resetFailureCounters() {
        // Not synchronized itself; it runs from the constructor or from inside the synchronized
        // onEndMapRequest.
        mFailureCount = 0;
        mLastFailureTime = DEFAULT_FAILURE_TIME;
        mRequestInterval = DEFAULT_INTERVAL;
    }
}
