/*
 * Base activity that registers a one-time context listener, builds its component loader lazily
 * under a lock, and serves default view models through a HiltViewModelFactory made from
 * entry-point bindings. In onCreate, when the application is a GeneratedComponentManager, it
 * fetches a retained ComponentViewModel, keeps that view model's StateHolder, and fills the
 * holder's creation extras when they are empty. onDestroy clears those extras.
 * generatedComponent() goes through getComponentManager(), so the first call to either creates the
 * loader.
 */
package app.di3;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodel.HiltViewModelFactory;
import viewmodel.ViewModelFactories;
import viewmodel2.ActivityComponentHolder;
import viewmodel2.ActivityComponentLoader;
import viewmodel2.BillingViewModelFactory;
import viewmodel2.StateHolder;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public StateHolder stateHolder;

    /**
     * Volatile so that the unlocked read in getComponentManager() sees a fully built loader
     * created on another thread.
     */
    public volatile ActivityComponentLoader componentManager;
    public final Object componentLock = new Object();

    /**
     * ContextAvailableListener reads and sets this flag, so its setup runs once per instance.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    // The layout is fixed; the argument is not used.
    public InjectableActivity(int contentLayoutId) {
        super(2131492894);

        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();

        // EntryPoints.get takes this activity as a GeneratedComponentManager and reads the entry
        // point from its component.
        ViewModelFactories.AssistedEntryPoint entryPoint = EntryPoints.get(this, ViewModelFactories.AssistedEntryPoint.class);
        ViewModelFactories.ViewModelBindings bindings = entryPoint.getBindings();
        // getClass() throws NullPointerException if the superclass returned no factory.
        defaultFactory.getClass();

        return new HiltViewModelFactory(bindings.viewModelClasses, defaultFactory, bindings.componentManager);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the component manager associated with this activity.
     */
    public final ActivityComponentLoader getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the loader exists, and the
        // inner check stops two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentLoader(this);
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentLoader componentManager = getComponentManager();
            ActivityComponentHolder componentHolder = componentManager.holder;

            ViewModelProvider provider = new ViewModelProvider(
                componentHolder.activity,
                new BillingViewModelFactory(componentHolder.context)
            );

            StateHolder holder = provider.get(ActivityComponentHolder.ComponentViewModel.class).state;
            stateHolder = holder;

            CreationExtras extras = holder.extras;

            // Filled only when empty. onDestroy sets the extras back to null, so the next onCreate
            // stores fresh ones.
            if (extras == null) {
                extras = getDefaultViewModelCreationExtras();
                holder.extras = extras;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        StateHolder holder = stateHolder;

        if (holder != null) {
            holder.extras = null;
        }
    }
}
