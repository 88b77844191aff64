/*
 * Holds a deferred analytics connector, along with the breadcrumb source and event logger that
 * stand in for it until it is available. The constructor installs placeholder objects and then
 * registers a handler with whenAvailable, which Deferred calls once the connector is provided. The
 * two volatile fields can be replaced later and read from other threads without locking, while
 * breadcrumbHandlers is a list guarded by a lock.
 */
package y2;

import androidx.annotation.GuardedBy;

import app.drabera.DrabeRaMenuListener;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.inject.Deferred;

import java.util.ArrayList;

public final class DeferredAnalyticsProxy {
    public final Deferred<AnalyticsConnector> analyticsConnector;
    public volatile BreadcrumbSource breadcrumbSource;
    @GuardedBy("this")
    public final ArrayList breadcrumbHandlers;
    public volatile AnalyticsEventLogger analyticsEventLogger;

    /**
     * breadcrumbSource starts as a DisabledBreadcrumbSource and analyticsEventLogger as an
     * UnavailableAnalyticsEventLogger. breadcrumbHandlers must only be touched while holding this
     * instance's lock.
     */
    public DeferredAnalyticsProxy(Deferred<AnalyticsConnector> source) {
        DisabledBreadcrumbSource initialListener = new DisabledBreadcrumbSource();
        UnavailableAnalyticsEventLogger initialSink = new UnavailableAnalyticsEventLogger();
        this.analyticsConnector = source;
        this.breadcrumbSource = initialListener;
        this.breadcrumbHandlers = new ArrayList<>();
        this.analyticsEventLogger = initialSink;
        // Registration comes last, after every field is set, so the handler that receives this
        // object finds all of its fields in place.
        source.whenAvailable((Deferred.DeferredHandler) new DrabeRaMenuListener(this, 2));
    }
}
