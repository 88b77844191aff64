/*
 * View-scoped component builder. view stores the required view, and build checks that it was set
 * and returns a MapViewInjector over the app component.
 */
package app.di3;

import android.view.View;

import dagger.internal.Preconditions;

public final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    public View view;
    public final ZensanorPlusAppComponent app;

    public ViewComponentBuilder(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, ViewModelComponent viewModelComponent) {
        // Only the app component is kept; the activity and view-model components passed in are
        // dropped, so the built injector cannot reach them.
        this.app = zensanorPlusAppComponent;
    }

    @Override
    public ViewComponentBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    /**
     * Builds the component of the view that was set.
     */
    @Override
    public MapViewInjector build() {
        // Throws IllegalStateException if view was never called.
        Preconditions.checkBuilderRequirement(this.view, View.class);
        return new MapViewInjector(this.app);
    }
}
