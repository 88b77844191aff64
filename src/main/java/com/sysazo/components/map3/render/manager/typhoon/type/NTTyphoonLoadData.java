/*
 * Pairs a request id with the typhoon main request result it belongs to. Both values are final and
 * set once in the constructor, so a load data object never changes after it is built.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;

public class NTTyphoonLoadData {

    private final long mRequestId;
    private final NTTyphoonMainRequestResult mResult;

    public NTTyphoonLoadData(long requestId, NTTyphoonMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTTyphoonMainRequestResult getResult() {
        return mResult;
    }
}
