package viewmodel2;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di3.ActivityComponent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Keeps an activity's retained component in the activity's view model store, so that it outlives
 * configuration changes and is built once per activity task entry.
 */
public final class ActivityComponentHolder implements GeneratedComponentManager<Object> {
    /** The owner of the view model store that holds the retained component. */
    public final ComponentActivity activity;
    public final Context context;
    public volatile ActivityComponent component;
    public final Object componentLock = new Object();

    public ActivityComponentHolder(ComponentActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ViewModelProvider(activity, new BillingViewModelFactory(context))
                            .get(ComponentViewModel.class).component;
                }
            }
        }
        return component;
    }

    /**
     * The view model that carries the retained component and its state holder; clearing it ends the
     * retained scope.
     */
    public static final class ComponentViewModel extends ViewModel {
        public final ActivityComponent component;
        public final StateHolder state;

        public ComponentViewModel(ActivityComponent component, StateHolder state) {
            this.component = component;
            this.state = state;
        }

        @Override
        protected void onCleared() {
            super.onCleared();
            component.getPresenter().runCallbacks();
            state.extras = null;
        }
    }
}
