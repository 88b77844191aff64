package app.di3;

import analytics.bridge.AnalyticsTracker;
import app.presenter.Presenter;
import injection.Provider;
import injection.SingleCheck;
import viewmodel.MainThreadCallbacks;

/**
 * Activity-scoped component whose presenter is built once and then reused.
 */
public final class ActivityComponent extends ServiceComponentBase {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent self = this;
    public final Provider<Presenter> presenterProvider;

    public static final class SimpleProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new MainThreadCallbacks();
        }
    }

    public ActivityComponent(ZensanorPlusAppComponent zensanorPlusAppComponent) {
        this.app = zensanorPlusAppComponent;
        // SingleCheck caches the Presenter after the first get instead of building a new
        // MainThreadCallbacks per call.
        this.presenterProvider = SingleCheck.provider(new SimpleProvider());
    }

    @Override
    public final SerializerRegistry buildComponent() {
        return new SerializerRegistry(this.app, this.self);
    }

    @Override
    public final Presenter getPresenter() {
        return this.presenterProvider.get();
    }

    /**
     * Builds a new tracker on every call; static so IndexedProvider can reach it through the
     * parent component.
     */
    public static AnalyticsTracker createHelper(ActivityComponent activityComponent) {
        return new AnalyticsTracker(activityComponent.app.analyticsEventUseCase.get());
    }
}
