package y2;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class DeferredBreadcrumbSource implements BreadcrumbSource {
    public final DeferredAnalyticsProxy proxy;

    public DeferredBreadcrumbSource(DeferredAnalyticsProxy owner) {
        this.proxy = owner;
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler event) {
        DeferredAnalyticsProxy owner = this.proxy;
        // Holding the owner's lock makes the check of breadcrumbSource and the append to
        // breadcrumbHandlers one step.
        synchronized (owner) {
            // Events are also recorded in breadcrumbHandlers only while breadcrumbSource is still a
            // DisabledBreadcrumbSource.
            if (owner.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                owner.breadcrumbHandlers.add(event);
            }
            owner.breadcrumbSource.registerBreadcrumbHandler(event);
        }
    }
}
