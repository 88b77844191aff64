/*
 * Hilt base for ValdeVanFragment. It wraps the fragment's context in a FragmentContextWrapper,
 * lazily builds the fragment component and injects the fragment on first attach. Both onAttach
 * overloads call initContextWrapper and then inject, guarded by the injected flag, so a later
 * attach does not inject again. getContext and onGetLayoutInflater return wrapped contexts so
 * lookups reach the component, and the default view model factory is routed through Hilt.
 */
package app.valdevan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Taken from FragmentGetContextFix. When true, getContext returns the wrapper even after the
     * base context has become null.
     */
    public boolean contextReady;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked lazy creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragmentBase() {
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once a wrapper exists, attaching to a different activity fails, because the wrapper
        // still points at the first one.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The cast requires every subclass to be a ValdeVanFragment; any other subclass fails with
        // ClassCastException on first attach.
        if (!this.injected) {
            this.injected = true;
            ((ValdeVanFragmentInjector) generatedComponent()).inject((ValdeVanFragment) this);
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ValdeVanFragmentInjector) generatedComponent()).inject((ValdeVanFragment) this);
        }
    }

    /**
     * The wrapper is built once from the base fragment context, and later calls keep that first
     * wrapper.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach when contextReady is false, this returns null just as a
        // plain fragment would.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so view models can receive injected
        // arguments.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check prevents two managers from being built.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a new wrapper built from the inflater itself, so inflated
        // views resolve Hilt dependencies through the fragment component.
        return onGetLayoutInflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
