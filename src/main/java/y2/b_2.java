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

public final class b_2 {
    public final Deferred<AnalyticsConnector> a;
    public volatile BreadcrumbSource c;
    @GuardedBy("this")
    public final ArrayList d;
    public volatile AnalyticsEventLogger b;

    /**
     * c starts as a DisabledBreadcrumbSource and b as an UnavailableAnalyticsEventLogger. d must
     * only be touched while holding this instance's lock.
     */
    public b_2(Deferred<AnalyticsConnector> source) {
        DisabledBreadcrumbSource initialListener = new DisabledBreadcrumbSource();
        UnavailableAnalyticsEventLogger initialSink = new UnavailableAnalyticsEventLogger();
        this.a = source;
        this.c = initialListener;
        this.d = new ArrayList<>();
        this.b = initialSink;
        // Registered last, so the callback only ever sees fully initialised fields.
        source.whenAvailable((Deferred.DeferredHandler) new DrabeRaMenuListener(this, 2));
    }
}
