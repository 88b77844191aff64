package app.di3;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Pairs the app and activity components handed to view-model bindings. As the builder that Hilt's
 * view-model factory uses, it also takes the saved-state handle of each view model it builds a
 * component for.
 */
public final class ViewModelParams implements ViewModelComponentBuilder {
    public final ActivityComponent activityComponent;
    public final ZensanorPlusAppComponent app;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelParams(ZensanorPlusAppComponent zensanorPlusAppComponent, ActivityComponent activityComponent) {
        this.app = zensanorPlusAppComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelParams savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelParams viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public ViewModelComponent2 build() {
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponent2(this.app, this.activityComponent, this.savedStateHandle);
    }
}
