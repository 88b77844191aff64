/*
 * Base fragment that wires Hilt injection into RouteMapFragment. On the first attach it builds a
 * context wrapper tied to the fragment's component and injects the fragment once. getContext and
 * the layout inflater both hand out that wrapper, and the view model factory is wrapped so Hilt
 * can supply view models. The component manager is created lazily under a lock and reused by every
 * later call.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class RouteMapFragmentBase extends Fragment implements GeneratedComponentManager {
    /**
     * Built from the host context on first use and kept afterwards; null before the first attach
     * or getContext call.
     */
    public ContextWrapper componentContext;
    /**
     * Holds the result of the getContext fix flag check. When true, getContext keeps returning the
     * cached wrapper even after the host context is gone.
     */
    public boolean contextFromFragment;
    /**
     * Volatile so the double-checked creation in generatedComponent makes a fully built manager
     * visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Stops a second injection when both onAttach overloads run or the fragment is attached again.
     */
    public boolean injected;

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The flag is set before inject runs, so if injection throws, the fragment still counts as
        // injected and is not retried.
        if (!this.injected) {
            this.injected = true;
            ((RouteMapFragmentInjector) generatedComponent()).inject((RouteMapFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Fails fast if the fragment is reattached to a different activity, because the cached
        // wrapper would still point at the old one.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((RouteMapFragmentInjector) generatedComponent()).inject((RouteMapFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null while detached, unless the fix flag allows the cached wrapper to be handed
        // out.
        if (super.getContext() == null && !this.contextFromFragment) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The first read skips the lock once the manager exists, and the
        // second read inside the lock stops two threads from each creating one.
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
        // Views inflated by this fragment get the component-aware wrapper as their context instead
        // of the plain host context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Runs only once. Later calls keep the first wrapper, which is why onAttach checks that
        // the activity has not changed.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextFromFragment = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public RouteMapFragmentBase() {
        // Both constructors create the lock because generatedComponent synchronizes on it.
        this.componentLock = new Object();
        this.injected = false;
    }

    public RouteMapFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
        this.componentLock = new Object();
        this.injected = false;
    }
}
