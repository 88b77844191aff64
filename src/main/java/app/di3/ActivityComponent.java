/*
 * Holds the activity-level graph. It keeps the app component, passes itself to each new
 * ActivityComponentBuilder, and caches one MainThreadCallbacks that it returns as its presenter.
 */
package app.di3;

import analytics.bridge.AnalyticsTracker;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import lifecycle.CallbackRunner;
import viewmodel.MainThreadCallbacks;

public final class ActivityComponent extends ServiceComponentBase {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent self = this;
    public final Provider<CallbackRunner> presenterProvider;

    public static final class SimpleProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new MainThreadCallbacks();
        }
    }

    public ActivityComponent(ZensanorPlusAppComponent zensanorPlusAppComponent) {
        this.app = zensanorPlusAppComponent;
        // SingleCheck caches the first MainThreadCallbacks, so getPresenter returns that same
        // instance on every later call instead of building a new one.
        this.presenterProvider = SingleCheck.provider(new SimpleProvider());
    }

    @Override
    public final ActivityComponentBuilder buildComponent() {
        return new ActivityComponentBuilder(this.app, this.self);
    }

    @Override
    public final CallbackRunner getPresenter() {
        return this.presenterProvider.get();
    }

    public static AnalyticsTracker createHelper(ActivityComponent activityComponent) {
        // The method reference captures the provider now, but its get runs only when the tracker
        // invokes the reference, not when the helper is built.
        return new AnalyticsTracker(activityComponent.app.analyticsEventUseCase::get);
    }
}
