package app.di3;

public final class ServiceComponentBuilder {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent activityComponent;
    public final ViewModelComponent viewModelComponent;

    /**
     * Carries all three scopes so whatever is built from it can reach app, activity and view-model
     * bindings.
     */
    public ServiceComponentBuilder(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, ViewModelComponent viewModelComponent) {
        this.app = zensanorPlusAppComponent;
        this.activityComponent = activityComponent;
        this.viewModelComponent = viewModelComponent;
    }
}
