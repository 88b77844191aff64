/*
 * Handles a failed request for an NTOnlineMediaLoader: it finds the request by its request id and
 * removes it from the loader's request list.
 */
package com.sysazo.components.routesearch.guidance;

import com.android.volley.VolleyError;
import com.android.volley.NoConnectionError;

import com.sysazo.components.routesearch.search.RouteRequestBase;

public final class RequestErrorCallback extends RouteRequestBase {
    public final NTOnlineMediaLoader owner;

    public RequestErrorCallback(NTOnlineMediaLoader voiceDataLoader) {
        owner = voiceDataLoader;
    }

    @Override
    public final void onError(VolleyError requestError) {
        long requestId = getRequestId();
        NTOnlineMediaLoader loader = owner;
        int indexOf = NTOnlineMediaLoader.indexOfRequest(loader, requestId);
        // An id the loader no longer tracks is ignored.
        if (indexOf == -1) {
            return;
        }
        // A NoConnectionError skips onRequestFinished, but the request is still removed below.
        if (!(requestError instanceof NoConnectionError)) {
            NTOnlineMediaLoader.onRequestFinished(loader);
        }
        loader.mRequests.remove(indexOf);
    }
}
