/*
 * Collects the app component, the activity component and the Activity. build checks that the
 * Activity is present, yet passes only the two components to the new ViewModelComponent.
 */
package app.di3;

import android.app.Activity;

import dagger.internal.Preconditions;

/**
 * Builds an activity's component; the activity must be set before build.
 */
public final class ActivityComponentBuilder {
    public final ZensanorPlusAppComponent app;
    public final ActivityComponent activityComponent;
    public Activity activity;

    public ActivityComponentBuilder(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent) {
        this.app = zensanorPlusAppComponent;
        this.activityComponent = activityComponent;
    }

    public ActivityComponentBuilder activity(Activity activity) {
        // Dagger's checkNotNull throws NullPointerException on a null activity.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    public ViewModelComponent build() {
        // Throws IllegalStateException naming Activity when activity was never called.
        Preconditions.checkBuilderRequirement(this.activity, Activity.class);
        return new ViewModelComponent(this.app, this.activityComponent);
    }
}
