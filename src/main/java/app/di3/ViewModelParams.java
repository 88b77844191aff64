package app.di3;

/**
 * Pairs the app and activity components handed to view-model bindings.
 */
public final class ViewModelParams {
    public final ActivityComponent activityComponent;
    public final ZensanorPlusAppComponent app;

    public ViewModelParams(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent) {
        this.app = zensanorPlusAppComponent;
        this.activityComponent = activityComponent;
    }
}
