/*
 * An error listener base that also carries a request id, which it stores and returns unchanged.
 */
package com.sysazo.components.routesearch.search;

import app.request.ApiRequest;

public abstract class RouteRequestBase extends ApiRequest.ErrorListener {

    private long mRequestId;

    public long getRequestId() {
        return mRequestId;
    }

    public void setRequestId(long requestId) {
        mRequestId = requestId;
    }
}
