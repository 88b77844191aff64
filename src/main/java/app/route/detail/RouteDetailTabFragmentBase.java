package app.route.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment;

/**
 * Hilt base class for {@link RouteDetailTabFragment}: wraps the fragment's context and injects the
 * fragment on its first attach.
 */
public abstract class RouteDetailTabFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /** Wrapped {@link Context}, created by {@link #ensureContext()}. */
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    /** When set, {@link #getContext()} keeps returning the wrapper after the host context is gone. */
    public boolean contextCreated;
    /** Lazily created component manager for this fragment. */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    /** Lock guarding the lazy component construction. */
    public final Object componentLock = new Object();
    /**
     * Guard flag that prevents injecting the fragment more than once.
     */
    public boolean injected = false;

    /**
     * Public no-arg constructor so the framework can recreate the fragment.
     */
    public RouteDetailTabFragmentBase() {}

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so getContext() returns it while members are
        // injected.
        ensureContext();
        // Both onAttach overloads share this flag, so injection happens at most once, whichever
        // overload runs first.
        if (!this.injected) {
            this.injected = true;
            RouteDetailTabInjector fragment = (RouteDetailTabInjector) generatedComponent();
            fragment.injectTabFragment((RouteDetailTabFragment)this);
        }
    }

    public RouteDetailTabFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes only on the first attach, or when the existing wrapper's base is this same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!this.injected) {
            this.injected = true;
            RouteDetailTabInjector fragment = (RouteDetailTabInjector) generatedComponent();
            fragment.injectTabFragment((RouteDetailTabFragment)this);
        }
    }

    /**
     * Returns the wrapped context, or {@code null} when there is no host context and the
     * wrapper is not to be kept.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the component manager on first use (double-checked locking) and returns its
     * component.
     */
    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once the manager exists; the second check inside the
        // lock stops two threads from each creating one.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    /**
     * Inflates with a clone of the inflater bound to the wrapped context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Lazy-init helper: if {@link #contextWrapper} is null, wraps the base context and reads
     * the {@code contextCreated} flag.
     */
    public final void ensureContext() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            // Built only once; later calls keep this wrapper even if the host context changes,
            // which is why a second attach is checked against it.
            this.contextWrapper = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextCreated = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
