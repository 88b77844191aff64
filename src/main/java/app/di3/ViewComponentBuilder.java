package app.di3;

import android.view.View;

public final class ViewComponentBuilder {
    public View view;
    public final ZensanorPlusAppComponent app;

    /**
     * Only the app component is kept; view stays null until assigned.
     */
    public ViewComponentBuilder(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, ViewModelComponent viewModelComponent) {
        this.app = zensanorPlusAppComponent;
    }
}
