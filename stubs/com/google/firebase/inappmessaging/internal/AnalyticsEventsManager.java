// Stands in for firebase-inappmessaging's AnalyticsEventsManager (the library is not served): the
// analytics event stream that the app's copies of its providers build and hand out. Nothing is
// fetched or shown here, so the stream never emits.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;

public class AnalyticsEventsManager {
    private final ConnectableFlowable<String> flowable = Flowable.<String>never().publish();

    public AnalyticsEventsManager(AnalyticsConnector analyticsConnector) {
    }

    public ConnectableFlowable<String> getAnalyticsEventsFlowable() {
        return flowable;
    }
}
