/*
 * Hilt base for RouteSummaryFragment that ties dependency injection into the fragment lifecycle.
 * On attach it makes sure a FragmentContextWrapper exists, then injects the fragment through a
 * lazily created FragmentComponentManager; the injected flag ensures this happens only once.
 * getContext and onGetLayoutInflater hand out the Hilt-wrapped context, and
 * getDefaultViewModelProviderFactory wraps the default factory through ViewModelFactories. A
 * subclass must be a RouteSummaryFragment, because injection casts this to that type.
 */
package app.routesummary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.geo.SharedHelpers;
import viewmodel.ViewModelFactories;

import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created by ensureComponentManager on the first attach and reused after that.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock;
    /**
     * Set before injectFragment runs, so the two onAttach overloads together inject at most once
     * per instance.
     */
    public boolean injected;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true,
     * getContext still returns the wrapper after the framework context has gone null.
     */
    public boolean needsInjection;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((FragmentInjector)generatedComponent())
                    .injectFragment((RouteSummaryFragment)this);
        }
    }

    public HiltBaseFragment() {
        componentLock = new Object();
        injected = false;
    }

    public HiltBaseFragment(int layoutId) {
        super(layoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContextWrapper = this.contextWrapper;
        // A second attach must be to the same activity that the existing wrapper belongs to;
        // otherwise checkArgument rejects it.
        SharedHelpers.checkArgument(componentContextWrapper == null || FragmentComponentManager.findActivity((FragmentContextWrapper) componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((FragmentInjector)generatedComponent())
                    .injectFragment((RouteSummaryFragment)this);
        }
    }

    public final void ensureComponentManager() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, (Fragment) this);
            this.needsInjection = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // A detached fragment has a null framework context; null is then returned unless
        // needsInjection was set at attach time.
        if (super.getContext() == null && !this.needsInjection) {
            return null;
        }
        ensureComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        Fragment fragmentContextWrapper = (Fragment)this;
        // ViewModels created through the default factory go through ViewModelFactories, which
        // receives this fragment and the framework's own factory.
        return ViewModelFactories.create(fragmentContextWrapper, super.getDefaultViewModelProviderFactory());
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }

        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(bundle);
        Fragment fragment = this;
        // The inflater is cloned over a Hilt context wrapper, so views inflated by this fragment
        // see the wrapped context instead of the bare one.
        return defaultInflater.cloneInContext((FragmentContextWrapper) FragmentComponentManager.createContextWrapper(defaultInflater, fragment));
    }
}
