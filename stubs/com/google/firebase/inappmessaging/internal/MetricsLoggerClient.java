// Stands in for In-App Messaging's MetricsLoggerClient, which no registry serves; nothing is
// fetched. Its constructor takes what the app's copy of its provider hands it and keeps
// none of it; no in-app message is shown, so nothing is logged.
package com.google.firebase.inappmessaging.internal;

import app.clock.Clock;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.installations.FirebaseInstallationsApi;
import java.util.concurrent.Executor;

public class MetricsLoggerClient {
    public MetricsLoggerClient(EngagementMetricsLoggerInterface engagementMetricsLogger,
            AnalyticsConnector analyticsConnector, FirebaseApp firebaseApp,
            FirebaseInstallationsApi firebaseInstallations, Clock clock,
            DeveloperListenerManager developerListenerManager, Executor blockingExecutor) {
    }

    public interface EngagementMetricsLoggerInterface {
        void logEvent(byte[] bytes);
    }
}
