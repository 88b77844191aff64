// Stands in for firebase-inappmessaging's ImpressionStorageClient (the library is not served): the
// store of campaigns already shown. No in-app message is shown here, so it holds none.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import io.reactivex.Maybe;

public class ImpressionStorageClient {
    public Maybe<CampaignImpressionList> getAllImpressions() {
        return Maybe.empty();
    }
}
