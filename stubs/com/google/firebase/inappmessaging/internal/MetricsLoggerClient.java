// Stands in for In-App Messaging's MetricsLoggerClient, which no registry serves; nothing is
// fetched. Only what the app's copy of its provider hands it; no in-app message is shown, so
// nothing is logged.
package com.google.firebase.inappmessaging.internal;

import app.clock.Clock;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.installations.FirebaseInstallationsApi;
import java.util.concurrent.Executor;

public class MetricsLoggerClient {
    public final EngagementMetricsLoggerInterface engagementMetricsLogger;
    public final AnalyticsConnector analyticsConnector;
    public final FirebaseApp firebaseApp;
    public final FirebaseInstallationsApi firebaseInstallations;
    public final Clock clock;
    public final DeveloperListenerManager developerListenerManager;
    public final Executor blockingExecutor;

    public MetricsLoggerClient(EngagementMetricsLoggerInterface engagementMetricsLogger,
            AnalyticsConnector analyticsConnector, FirebaseApp firebaseApp,
            FirebaseInstallationsApi firebaseInstallations, Clock clock,
            DeveloperListenerManager developerListenerManager, Executor blockingExecutor) {
        this.engagementMetricsLogger = engagementMetricsLogger;
        this.analyticsConnector = analyticsConnector;
        this.firebaseApp = firebaseApp;
        this.firebaseInstallations = firebaseInstallations;
        this.clock = clock;
        this.developerListenerManager = developerListenerManager;
        this.blockingExecutor = blockingExecutor;
    }

    public interface EngagementMetricsLoggerInterface {
        void logEvent(byte[] bytes);
    }
}
