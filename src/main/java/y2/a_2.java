package y2;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class a_2 implements BreadcrumbSource {
    public final b_2 a;

    public a_2(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler event) {
        b_2 owner = this.a;
        // Holding the owner's lock makes the check of c and the append to d one step.
        synchronized (owner) {
            // Events are also recorded in d only while c is still a DisabledBreadcrumbSource.
            if (owner.c instanceof DisabledBreadcrumbSource) {
                owner.d.add(event);
            }
            owner.c.registerBreadcrumbHandler(event);
        }
    }
}
