package com.sysazo.components.routesearch.guidance;

import com.android.volley.VolleyError;
import network.RouteBookmarkViewModel;

import com.sysazo.components.routesearch.search.RouteRequestBase;

public final class RequestErrorCallback extends RouteRequestBase {
    public final VoiceDataLoader owner;

    public RequestErrorCallback(VoiceDataLoader voiceDataLoader) {
        owner = voiceDataLoader;
    }

    @Override
    public final void onError(VolleyError requestError) {
        long requestId = getRequestId();
        VoiceDataLoader loader = owner;
        // Errors for requests no longer listed in the loader are ignored.
        int indexOf = VoiceDataLoader.indexOfRequest(loader, requestId);
        if (indexOf == -1) {
            return;
        }
        // The finish notification is skipped for this error type, but the request entry is still
        // removed below.
        if (!(requestError instanceof RouteBookmarkViewModel)) {
            VoiceDataLoader.onRequestFinished(loader);
        }
        loader.mRequests.remove(indexOf);
    }
}
