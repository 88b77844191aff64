/*
 * Base fragment that sets up Hilt's fragment component for StepCountMileageTopFragment. On the
 * first attach it builds a context wrapper tied to that component. getContext and the layout
 * inflater both hand out this wrapper, and the view model factory is wrapped by Hilt's default
 * factories. The component manager is created lazily under a lock and then reused.
 */
package app.ui.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.menu.mileage.StepCountMileageTopFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class StepCountMileageTopFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Created from the host context on first use and kept for the fragment's life; null until the
     * first attach or getContext call.
     */
    public ContextWrapper componentContext;
    /**
     * Result of the getContext fix flag check. When true, the cached wrapper is still returned
     * after the host context goes away.
     */
    public boolean contextFromFragment;
    /**
     * Volatile so a manager created under the lock in generatedComponent is seen fully built by
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Guards the component lookup below so it runs at most once, whichever onAttach overload comes
     * first.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            // The flag is set before the lookup, so a failing cast still leaves the fragment
            // marked and it is not tried again.
            this.injected = true;
            // Both casts throw ClassCastException if the component or this fragment is not of the
            // expected type.
            StepCountMileageTopFragment_GeneratedInjector injector = (StepCountMileageTopFragment_GeneratedInjector) generatedComponent();
            StepCountMileageTopFragment fragment = (StepCountMileageTopFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Fails fast on reattachment to a different activity, since the cached wrapper would still
        // refer to the old one.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            StepCountMileageTopFragment_GeneratedInjector injector = (StepCountMileageTopFragment_GeneratedInjector) generatedComponent();
            StepCountMileageTopFragment fragment = (StepCountMileageTopFragment) this;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null while detached, unless the fix flag allows the cached wrapper to be
        // returned.
        if (super.getContext() == null && !this.contextFromFragment) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models of this fragment can be supplied by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The outer read avoids the lock once the manager exists, and the
        // inner read prevents two threads from creating separate managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                try {
                    if (this.componentManager == null) {
                        this.componentManager = new FragmentComponentManager(this);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the component-aware wrapper, so views inflated here get it
        // as their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper. Later calls keep it, which is why onAttach
        // compares activities.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextFromFragment = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public StepCountMileageTopFragmentBase() {
        // Each constructor must create the lock because generatedComponent synchronizes on it.
        this.componentLock = new Object();
        this.injected = false;
    }

    public StepCountMileageTopFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }
}
