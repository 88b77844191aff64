// Stand-in for firebase-abt's FirebaseABTesting (A/B testing, not served): one per origin
// service, as app.session.SessionCache hands them out; it runs no experiments, so the analytics
// check passes and added experiments go nowhere.
package com.google.firebase.abt;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.List;

import async.Provider;

public class FirebaseABTesting {
    public FirebaseABTesting(Provider<AnalyticsConnector> analyticsConnector,
            String originService) {
    }

    public void throwAbtExceptionIfAnalyticsIsNull() throws AbtException {
    }

    public void addExperiments(List<AbtExperimentInfo> experiments) {
    }
}
