/*
 * Fragment-scoped component builder. fragment stores the required fragment, and build checks that
 * it was set, then returns a FragmentInjector wired to the app, activity and view-model components
 * given at construction.
 */
package app.di3;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ServiceComponentBuilder implements FragmentComponentBuilder {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent activityComponent;
    public final ViewModelComponent viewModelComponent;
    public Fragment fragment;

    public ServiceComponentBuilder(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent, ViewModelComponent viewModelComponent) {
        this.app = zensanorPlusAppComponent;
        this.activityComponent = activityComponent;
        this.viewModelComponent = viewModelComponent;
    }

    @Override
    public ServiceComponentBuilder fragment(Fragment fragment) {
        // checkNotNull throws NullPointerException on null, so the field stays unset only if this
        // method was never called.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    /**
     * Builds the component of the fragment that was set.
     */
    @Override
    public FragmentInjector build() {
        // Throws IllegalStateException if fragment was never called. The fragment itself serves
        // only this check and is not passed to the injector.
        Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
        return new FragmentInjector(this.app, this.activityComponent, this.viewModelComponent);
    }
}
